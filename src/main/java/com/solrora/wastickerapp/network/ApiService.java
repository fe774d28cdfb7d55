/*
 * Declares the app's HTTP calls for Retrofit: each method maps to a relative URL whose
 * placeholders are filled from its @Path arguments. Each returns a Call that runs the request when
 * executed or enqueued. Reads are GET requests with every input in the path, while writes POST
 * either form fields or multipart parts. Every URL carries a secureKey segment followed by a fixed
 * final segment.
 */
package com.solrora.wastickerapp.network;

import com.solrora.wastickerapp.model.ApiResponse;
import com.solrora.wastickerapp.model.Category;
import com.solrora.wastickerapp.model.PackResponse;
import com.solrora.wastickerapp.model.Slide;
import com.solrora.wastickerapp.model.Tag;
import com.solrora.wastickerapp.model.User;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiService {

    @GET("tags/all/{secureKey}/YOUR_API_KEY/")
    Call<List<Tag>> getAllTags(@Path("secureKey") String key);

    /**
     * The path order is id, user key, then secureKey; Retrofit URL-encodes each value into its own
     * segment.
     */
    @GET("user/check/{id}/{key}/{secureKey}/YOUR_API_KEY/")
    Call<ApiResponse> checkUser(@Path("id") Integer id,
                                 @Path("key") String userKey,
                                 @Path("secureKey") String secureKey
    );

    /**
     * Takes the user to fetch and the caller's own id, in that order.
     */
    @GET("user/get/{user}/{me}/{secureKey}/YOUR_API_KEY/")
    Call<ApiResponse> getUser(@Path("user") Integer userId,
                                 @Path("me") Integer me,
                                 @Path("secureKey") String secureKey
    );

    /**
     * The integer code is written into the path as its decimal string.
     */
    @GET("version/check/{code}/{secureKey}/YOUR_API_KEY/")
    Call<ApiResponse> checkVersion(@Path("code") Integer code,
                                    @Path("secureKey") String secureKey
    );

    /**
     * A page number and an order string select and sort the list, and both sit before secureKey.
     */
    @GET("pack/all/{page}/{order}/{secureKey}/YOUR_API_KEY/")
    Call<List<PackResponse>> getAllPacks(@Path("page") Integer page,
                                            @Path("order") String order,
                                            @Path("secureKey") String secureKey
    );

    /**
     * Returns a single pack rather than a list.
     */
    @GET("pack/by/id/{pack}/{secureKey}/YOUR_API_KEY/")
    Call<PackResponse> getPackById(@Path("pack") Integer packId,
                                                @Path("secureKey") String secureKey
    );

    /**
     * The segment order is page, order, category; page and category are both Integer, so swapping
     * them compiles but requests another URL.
     */
    @GET("pack/by/category/{page}/{order}/{category}/{secureKey}/YOUR_API_KEY/")
    Call<List<PackResponse>> getPacksByCategory(@Path("page") Integer page,
                                                   @Path("order") String order,
                                                   @Path("category") Integer category,
                                                   @Path("secureKey") String secureKey
    );

    /**
     * Same layout as the category call, with a user id in the fourth segment.
     */
    @GET("pack/by/user/{page}/{order}/{user}/{secureKey}/YOUR_API_KEY/")
    Call<List<PackResponse>> getUserPacks(@Path("page") Integer page,
                                             @Path("order") String order,
                                             @Path("user") Integer user,
                                             @Path("secureKey") String secureKey
    );

    /**
     * Unlike the other pack lists, this takes no order segment.
     */
    @GET("pack/by/me/{page}/{user}/{secureKey}/YOUR_API_KEY/")
    Call<List<PackResponse>> getMyPacks(@Path("page") Integer page,
                                           @Path("user") Integer user,
                                           @Path("secureKey") String secureKey
    );

    @GET("category/all/{secureKey}/YOUR_API_KEY/")
    Call<List<Category>> getAllCategories(@Path("secureKey") String secureKey);

    /**
     * Same shape as the full category list, at the popular path.
     */
    @GET("category/popular/{secureKey}/YOUR_API_KEY/")
    Call<List<Category>> getPopularCategories(@Path("secureKey") String secureKey);

    @GET("slide/all/{secureKey}/YOUR_API_KEY/")
    Call<List<Slide>> getAllSlides(@Path("secureKey") String secureKey);

    /**
     * The query text goes into a path segment; Retrofit percent-encodes it, so spaces or slashes
     * in it do not split the URL.
     */
    @GET("pack/by/query/{page}/{query}/{secureKey}/YOUR_API_KEY/")
    Call<List<PackResponse>> searchPacks(@Path("page") Integer page,
                                            @Path("query") String query,
                                            @Path("secureKey") String secureKey
    );

    /**
     * Sends the device token as a path segment of a GET request.
     */
    @GET("device/{tkn}/{secureKey}/YOUR_API_KEY/")
    Call<ApiResponse> registerDevice(@Path("tkn") String tkn,
                                      @Path("secureKey") String secureKey
    );

    @GET("user/followers/{user}/{secureKey}/YOUR_API_KEY/")
    Call<List<User>> getFollowers(@Path("user") Integer userId,
                                                        @Path("secureKey") String secureKey
    );

    /**
     * Followers and followings share one shape and differ only in the path.
     */
    @GET("user/followings/{user}/{secureKey}/YOUR_API_KEY/")
    Call<List<User>> getFollowings(@Path("user") Integer userId,
                                                         @Path("secureKey") String secureKey
    );

    /**
     * The followed user's id, the follower's id and a key all go in the path.
     */
    @GET("user/follow/{user}/{follower}/{key}/{secureKey}/YOUR_API_KEY/")
    Call<ApiResponse> followUser(@Path("user") Integer userId,
                                      @Path("follower") Integer followerId,
                                      @Path("key") String key,
                                      @Path("secureKey") String secureKey
    );

    /**
     * The pack id travels as form field "id" in the body while secureKey stays in the path, and
     * the reply body is converted to an Integer.
     */
    @FormUrlEncoded
    @POST("pack/add/download/{secureKey}/YOUR_API_KEY/")
    Call<Integer> recordPackDownload(@Field("id") Integer id,
                                                  @Path("secureKey") String secureKey
    );

    /**
     * All five registration values are sent as plain string form fields.
     */
    @FormUrlEncoded
    @POST("user/register/{secureKey}/YOUR_API_KEY/")
    Call<ApiResponse> registerUser(@Field("name") String name,
                                    @Field("username") String username,
                                    @Field("password") String password,
                                    @Field("type") String type,
                                    @Field("image") String image,
                                    @Path("secureKey") String secureKey
    );

    @Multipart
    @POST("user/edit/{secureKey}/YOUR_API_KEY/")
    Call<ApiResponse> editUser(@Part MultipartBody.Part file,
                                    @Part("user") Integer id,
                                    @Part("key") String key,
                                    @Part("name") String name,
                                    @Part("email") String email,
                                    @Part("facebook") String facebook,
                                    @Part("twitter") String twitter,
                                    @Part("instagram") String instagram,
                                    @Path("secureKey") String secureKey
    );

    /**
     * The token is sent under the form name token_f.
     */
    @FormUrlEncoded
    @POST("user/token/{secureKey}/YOUR_API_KEY/")
    Call<ApiResponse> updateUserToken(@Field("user") Integer id,
                                       @Field("key") String key,
                                       @Field("token_f") String token,
                                       @Field("name") String name,
                                       @Path("secureKey") String secureKey
    );

    /**
     * Posts email, name and message as form fields, with no user id or key.
     */
    @FormUrlEncoded
    @POST("support/add/{secureKey}/YOUR_API_KEY/")
    Call<ApiResponse> addSupportRequest(
            @Field("email") String email,
            @Field("name") String name,
            @Field("message") String message,
            @Path("secureKey") String secureKey
    );

    /**
     * User id, key and pack id are sent as form fields.
     */
    @FormUrlEncoded
    @POST("pack/delete/{secureKey}/YOUR_API_KEY/")
    Call<ApiResponse> deletePack(@Field("user") Integer id,
                                              @Field("key") String key,
                                              @Field("pack") Integer packId,
                                              @Path("secureKey") String secureKey
    );
}
