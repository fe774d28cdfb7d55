package com.solrora.wastickerapp.network;

import com.solrora.wastickerapp.model.ApiResponse;
import com.solrora.wastickerapp.model.Category;
import com.solrora.wastickerapp.model.PackResponse;
import com.solrora.wastickerapp.model.Slide;
import com.solrora.wastickerapp.model.Tag;
import com.solrora.wastickerapp.model.User;

import java.util.List;

import k.w;

import n.q.d_2;
import n.q.e_2;
import n.q.j_2;
import n.q.m_2;
import n.q.o_2;
import n.q.q;

/**
 * Every {segment} in a path has a parameter annotated with the same name. Renaming one side alone
 * breaks that pairing.
 */
public interface ApiService {

    /**
     * Each path ends with the {secureKey} segment and then a fixed trailing segment, and secureKey
     * is always the last parameter.
     */
    @e_2("tags/all/{secureKey}/YOUR_API_KEY/")
    n.b<List<Tag>> getAllTags(@q("secureKey") String key);

    @e_2("user/check/{id}/{key}/{secureKey}/YOUR_API_KEY/")
    n.b<ApiResponse> checkUser(@q("id") Integer id,
                                 @q("key") String userKey,
                                 @q("secureKey") String secureKey
    );

    @e_2("user/get/{user}/{me}/{secureKey}/YOUR_API_KEY/")
    n.b<ApiResponse> getUser(@q("user") Integer userId,
                                 @q("me") Integer me,
                                 @q("secureKey") String secureKey
    );

    @e_2("version/check/{code}/{secureKey}/YOUR_API_KEY/")
    n.b<ApiResponse> checkVersion(@q("code") Integer code,
                                    @q("secureKey") String secureKey
    );

    /**
     * Segment order is page, order, then key. Swapping two segments changes the URL that is sent.
     */
    @e_2("pack/all/{page}/{order}/{secureKey}/YOUR_API_KEY/")
    n.b<List<PackResponse>> getAllPacks(@q("page") Integer page,
                                            @q("order") String order,
                                            @q("secureKey") String secureKey
    );

    @e_2("pack/by/id/{pack}/{secureKey}/YOUR_API_KEY/")
    n.b<PackResponse> getPackById(@q("pack") Integer packId,
                                                @q("secureKey") String secureKey
    );

    @e_2("pack/by/category/{page}/{order}/{category}/{secureKey}/YOUR_API_KEY/")
    n.b<List<PackResponse>> getPacksByCategory(@q("page") Integer page,
                                                   @q("order") String order,
                                                   @q("category") Integer category,
                                                   @q("secureKey") String secureKey
    );

    @e_2("pack/by/user/{page}/{order}/{user}/{secureKey}/YOUR_API_KEY/")
    n.b<List<PackResponse>> getUserPacks(@q("page") Integer page,
                                             @q("order") String order,
                                             @q("user") Integer user,
                                             @q("secureKey") String secureKey
    );

    /**
     * Unlike the other paged pack lists, this path has no {order} segment.
     */
    @e_2("pack/by/me/{page}/{user}/{secureKey}/YOUR_API_KEY/")
    n.b<List<PackResponse>> getMyPacks(@q("page") Integer page,
                                           @q("user") Integer user,
                                           @q("secureKey") String secureKey
    );

    @e_2("category/all/{secureKey}/YOUR_API_KEY/")
    n.b<List<Category>> getAllCategories(@q("secureKey") String secureKey);

    @e_2("category/popular/{secureKey}/YOUR_API_KEY/")
    n.b<List<Category>> getPopularCategories(@q("secureKey") String secureKey);

    @e_2("slide/all/{secureKey}/YOUR_API_KEY/")
    n.b<List<Slide>> getAllSlides(@q("secureKey") String secureKey);

    /**
     * The search text is placed inside a path segment, not a query string.
     */
    @e_2("pack/by/query/{page}/{query}/{secureKey}/YOUR_API_KEY/")
    n.b<List<PackResponse>> searchPacks(@q("page") Integer page,
                                            @q("query") String query,
                                            @q("secureKey") String secureKey
    );

    @e_2("device/{tkn}/{secureKey}/YOUR_API_KEY/")
    n.b<ApiResponse> registerDevice(@q("tkn") String tkn,
                                      @q("secureKey") String secureKey
    );

    @e_2("user/followers/{user}/{secureKey}/YOUR_API_KEY/")
    n.b<List<User>> getFollowers(@q("user") Integer userId,
                                                        @q("secureKey") String secureKey
    );

    @e_2("user/followings/{user}/{secureKey}/YOUR_API_KEY/")
    n.b<List<User>> getFollowings(@q("user") Integer userId,
                                                         @q("secureKey") String secureKey
    );

    /**
     * The path order is user, follower, key, and it matches the parameter order.
     */
    @e_2("user/follow/{user}/{follower}/{key}/{secureKey}/YOUR_API_KEY/")
    n.b<ApiResponse> followUser(@q("user") Integer userId,
                                      @q("follower") Integer followerId,
                                      @q("key") String key,
                                      @q("secureKey") String secureKey
    );

    @d_2
    @m_2("pack/add/download/{secureKey}/YOUR_API_KEY/")
    n.b<Integer> recordPackDownload(@n.q.b("id") Integer id,
                                                  @q("secureKey") String secureKey
    );

    @d_2
    @m_2("user/register/{secureKey}/YOUR_API_KEY/")
    n.b<ApiResponse> registerUser(@n.q.b("name") String name,
                                    @n.q.b("username") String username,
                                    @n.q.b("password") String password,
                                    @n.q.b("type") String type,
                                    @n.q.b("image") String image,
                                    @q("secureKey") String secureKey
    );

    /**
     * The first part carries no name, while every other part is named and sent alongside it.
     */
    @j_2
    @m_2("user/edit/{secureKey}/YOUR_API_KEY/")
    n.b<ApiResponse> editUser(@o_2 w.b file,
                                    @o_2("user") Integer id,
                                    @o_2("key") String key,
                                    @o_2("name") String name,
                                    @o_2("email") String email,
                                    @o_2("facebook") String facebook,
                                    @o_2("twitter") String twitter,
                                    @o_2("instagram") String instagram,
                                    @q("secureKey") String secureKey
    );

    @d_2
    @m_2("user/token/{secureKey}/YOUR_API_KEY/")
    n.b<ApiResponse> updateUserToken(@n.q.b("user") Integer id,
                                       @n.q.b("key") String key,
                                       @n.q.b("token_f") String token,
                                       @n.q.b("name") String name,
                                       @q("secureKey") String secureKey
    );

    @d_2
    @m_2("support/add/{secureKey}/YOUR_API_KEY/")
    n.b<ApiResponse> addSupportRequest(
            @n.q.b("email") String email,
            @n.q.b("name") String name,
            @n.q.b("message") String message,
            @q("secureKey") String secureKey
    );

    @d_2
    @m_2("pack/delete/{secureKey}/YOUR_API_KEY/")
    n.b<ApiResponse> deletePack(@n.q.b("user") Integer id,
                                              @n.q.b("key") String key,
                                              @n.q.b("pack") Integer packId,
                                              @q("secureKey") String secureKey
    );
}
