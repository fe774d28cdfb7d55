/*
 * Shows a vertically scrolling list of one user's sticker packs, fetched page by page; the user's
 * id comes from the "user" argument. Each request goes to getMyPacks when that id equals the
 * logged-in user's id from PreferenceStore, and otherwise to getUserPacks sorted by "created".
 * loadFirstPage replaces the list and loadNextPage appends to it when the user scrolls to the
 * bottom. Both build StickerPack objects, collect each pack's stickers in the shared stickers
 * list, store them in Hawk under the pack id, read them back into the pack and record its update
 * time. The packs list is shared with PackAdapter and changed in place, page, packIndex and
 * canLoadMore carry the paging state, and onCreateView starts the first load each time the view is
 * made.
 */
package com.solrora.wastickerapp.ui.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrora.wastickerapp.R;
import com.solrora.wastickerapp.config.Config;
import com.solrora.wastickerapp.StickerItem;
import com.solrora.wastickerapp.StickerPack;
import com.solrora.wastickerapp.adapter.PackAdapter;
import com.solrora.wastickerapp.network.ApiClient;
import com.solrora.wastickerapp.network.ApiService;
import com.solrora.wastickerapp.preferences.PreferenceStore;
import com.solrora.wastickerapp.model.PackResponse;
import com.solrora.wastickerapp.model.StickerResponse;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserFragment extends Fragment {

    /**
     * The same list object PackAdapter is given in setupViews; the loaders only clear and append
     * to it, so it must not be replaced after the adapter is built.
     */
    ArrayList<StickerPack> packs = new ArrayList<>();
    PackAdapter adapter;
    /**
     * Scratch list for one pack's stickers while that pack is built; it is cleared after each pack
     * is stored in Hawk.
     */
    List<StickerItem> stickers;
    /**
     * Starts with a single entry and is passed to every StickerItem; loadFirstPage clears it and
     * restores that single entry.
     */
    List<String> imageUrls;
    /**
     * Gathers the image URL of each sticker loaded, in order, across all packs since the last
     * first page that had packs.
     */
    List<String> stickerKeys;
    private View rootView;
    private RecyclerView recyclerView;
    private RelativeLayout loadMoreLayout;
    private LinearLayout errorLayout;
    private ImageView emptyImage;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private Button tryAgainButton;
    /**
     * Written by the scroll listener on each downward scroll and read only there.
     */
    private int visibleCount, firstVisible, totalCount;
    /**
     * Set to 0 together with page by the refresh and retry handlers.
     */
    private Integer startPage;
    /**
     * Page number for the next request; advanced after a successful first page with packs and
     * after every successful next page.
     */
    private Integer page = 0;
    /**
     * Kept equal to packs.size() before each add, so packs.get(packIndex) is the pack just added.
     * Example: after a first page of 8 packs it is 8, where the next page's first pack is placed.
     */
    private Integer packIndex = 0;
    /**
     * Gate for scroll-triggered loads: cleared when a next-page load starts and set again only on
     * a successful response, so a failed next page stops automatic loading until a refresh or
     * retry.
     */
    private boolean canLoadMore = true;
    /**
     * The profile owner's id, read from the "user" argument; Bundle.getInt gives 0 when the key is
     * absent.
     */
    private Integer userId;
    /**
     * Stays -1 unless onCreateView finds a logged-in user in PreferenceStore; compared with userId
     * to choose the request.
     */
    private int loggedInUserId = -1;

    static String fileNameOf(String url) {
        return extractFileName(url);
    }

    /**
     * A null url throws NullPointerException from replaceFirst.
     */
    private static String extractFileName(String url) {
        // Keeps the part after the last slash, without any query string
        return url.replaceFirst(".*/([^/?]+).*", "$1");
    }

    /**
     * Both handlers use a chained assignment that sets page and startPage to 0, and re-enable
     * scroll loading, which a failed or unsuccessful next page leaves off.
     */
    private void setupListeners() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = startPage = 0;
                canLoadMore = true;
                loadFirstPage();
            }
        });
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = startPage = 0;
                canLoadMore = true;
                loadFirstPage();
            }
        });
    }

    /**
     * Needs rootView to be inflated; builds the adapter over the current packs object and keeps
     * the layout manager for the scroll listener.
     */
    private void setupViews() {
        new PreferenceStore(getActivity().getApplicationContext());
        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        tryAgainButton = rootView.findViewById(R.id.button_try_again);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout_list);
        emptyImage = rootView.findViewById(R.id.image_view_empty_list);
        errorLayout = rootView.findViewById(R.id.linear_layout_layout_error);
        recyclerView = rootView.findViewById(R.id.recycler_view_list);
        adapter = new PackAdapter(getActivity(), packs);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);


        // Loads the next page when a downward scroll shows the last item. Example: first visible
        // 5, 4 children and 9 items gives 5 + 4 >= 9, so it loads.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    totalCount = layoutManager.getItemCount();
                    visibleCount = layoutManager.getChildCount();

                    if (canLoadMore && (firstVisible + visibleCount) >= totalCount) {
                        // Cleared before the request so scroll events while it is pending do not
                        // start another load.
                        canLoadMore = false;
                        loadNextPage();
                    }
                }
            }
        });
    }

    /**
     * The fragment must be created with arguments. Each new view reads the user id and login
     * state, rebuilds the lists, wires the views and starts the first load at once.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        userId = getArguments().getInt("user");

        PreferenceStore preferenceStore = new PreferenceStore(getActivity().getApplicationContext());

        // The user counts as logged in only when "LOGGED" holds the string "TRUE"; "ID_USER" is
        // then parsed, and a non-numeric value would throw NumberFormatException.
        if (preferenceStore.get("LOGGED").equals("TRUE")) {
            loggedInUserId = Integer.parseInt(preferenceStore.get("ID_USER"));
        }

        rootView = inflater.inflate(R.layout.fragment_user, container, false);

        // New lists for every view, so packs from an earlier view are not shown; setupViews then
        // builds the adapter over this packs object.
        packs = new ArrayList<>();
        stickers = new ArrayList<>();
        imageUrls = new ArrayList<>();
        stickerKeys = new ArrayList<>();
        imageUrls.add("");

        setupViews();
        setupListeners();

        loadFirstPage();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only passes the hint on; loading here starts in onCreateView instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Appends the page held in page. A successful response advances page and sets canLoadMore
     * again, even when the page is empty, while a failure or unsuccessful status leaves both
     * unchanged.
     */
    public void loadNextPage() {
        loadMoreLayout.setVisibility(View.VISIBLE);

        ApiService service = ApiClient.getClient().create(ApiService.class);

        // Retrofit sends a call only when it is enqueued, so building both calls and enqueuing one
        // sends a single request. loggedInUserId is an int, so userId is unboxed and compared by
        // value.
        Call<List<PackResponse>> userPacksCall = service.getUserPacks(page, "created", userId, Config.getApiKey());
        Call<List<PackResponse>> call;
        // The logged-in user's own profile uses a different request
        if (loggedInUserId == userId)
            call = service.getMyPacks(page, userId, Config.getApiKey());
        else
            call = userPacksCall;

        call.enqueue(new Callback<List<PackResponse>>() {

            @Override
            public void onFailure(Call<List<PackResponse>> call, Throwable t) {
                // canLoadMore stays false, so scrolling stops loading until a refresh or retry.
                loadMoreLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<List<PackResponse>> call, Response<List<PackResponse>> response) {

                // The screen may have been left while the request was pending.
                if (getActivity() == null) return;

                ApiClient.handleResponse(getActivity(), response);

                new PreferenceStore(getActivity().getApplicationContext());


                if (response.isSuccessful()) {
                    // Each pack is added and then filled in through packIndex, which points at the
                    // element just added.
                    for (int j = 0; j < response.body().size(); j++) {

                        PackResponse pack = response.body().get(j);

                        // The tray file name is the URL's last segment with spaces replaced by
                        // underscores.
                        packs.add(new StickerPack(
                                pack.getId() + "",
                                pack.getName(),
                                pack.getPublisher(),
                                fileNameOf(pack.getTrayImageUrl()).replace(" ", "_"),
                                pack.getTrayImageUrl(),
                                pack.getPublisherEmail(),
                                pack.getPublisherWebsite(),
                                pack.getPrivacyPolicyWebsite(),
                                pack.getLicenseWebsite(),
                                pack.getImageDataVersion(),
                                pack.getAvoidCache(),
                                pack.getAnimatedStickerPack(),
                                pack.getIsWhitelisted(),
                                pack.getCreatedAt(),
                                pack.getPlayStoreLink(),
                                pack.getAppStoreLink(),
                                pack.getStickerCount()
                        ));
                        List<StickerResponse> stickerResponses = pack.getStickers();


                        for (int k = 0; k < stickerResponses.size(); k++) {

                            StickerResponse sticker = stickerResponses.get(k);

                            // Every ".png" in the file name becomes ".webp", e.g. "smile.png"
                            // gives "smile.webp".
                            stickers.add(
                                    new StickerItem(
                                            sticker.getId(),
                                            sticker.getImageUrl(),
                                            fileNameOf(sticker.getImageUrl()).replace(".png", ".webp"),
                                            imageUrls
                                    )
                            );
                            stickerKeys.add(sticker.getImageUrl());
                        }

                        // Stores the stickers under the pack id, then reads them back into the pack
                        Hawk.put(pack.getId() + "", stickers);
                        // Reading back by the same key sets the pack's stickers before the
                        // stickers list is cleared.
                        packs.get(packIndex).setStickers(Hawk.get(pack.getId() + "", new ArrayList<StickerItem>()));
                        // The pack shown for this user also records the server's update time.
                        packs.get(packIndex).lastUpdated = pack.getUpdatedAt();
                        packs.get(packIndex).packResponse = pack;
                        // Clearing makes the next pack start empty; otherwise earlier packs'
                        // stickers would be stored under later ids.
                        stickers.clear();

                        packIndex++;
                    }

                    // A single refresh after the whole page has been appended.
                    adapter.refresh();

                    page++;
                    canLoadMore = true;
                }

                loadMoreLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * Replaces the list with the page held in page, choosing the request the same way as
     * loadNextPage. It toggles the list, the empty image and the error layout and drives the
     * spinner. canLoadMore is left to the callers.
     */
    public void loadFirstPage() {

        recyclerView.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        emptyImage.setVisibility(GONE);
        swipeRefresh.setRefreshing(true);

        ApiService service = ApiClient.getClient().create(ApiService.class);

        Call<List<PackResponse>> userPacksCall = service.getUserPacks(page, "created", userId, Config.getApiKey());
        Call<List<PackResponse>> call;
        if (loggedInUserId == userId)
            call = service.getMyPacks(page, userId, Config.getApiKey());
        else
            call = userPacksCall;

        call.enqueue(new Callback<List<PackResponse>>() {

            @Override
            public void onFailure(Call<List<PackResponse>> call, Throwable t) {
                // A network failure hides the list and shows the error layout, whose button
                // retries.
                swipeRefresh.setRefreshing(false);
                recyclerView.setVisibility(GONE);
                emptyImage.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onResponse(Call<List<PackResponse>> call, Response<List<PackResponse>> response) {

                // The screen may have been left while the request was pending.
                if (getActivity() == null) return;

                new PreferenceStore(getActivity().getApplicationContext());


                if (response.isSuccessful()) {

                    // Old packs are cleared only when the reply has packs; an empty reply keeps
                    // them in packs but hides the list behind the empty image, and page stays the
                    // same.
                    if (response.body().size() != 0) {
                        // Resetting packIndex with packs keeps the two in step for the loop below.
                        packIndex = 0;
                        packs.clear();
                        stickers.clear();
                        imageUrls.clear();
                        stickerKeys.clear();
                        imageUrls.add("");

                        // Refreshing after clearing empties the on-screen list before the new
                        // packs go in.
                        adapter.refresh();

                        for (int j = 0; j < response.body().size(); j++) {

                            PackResponse pack = response.body().get(j);

                            packs.add(new StickerPack(
                                    pack.getId() + "",
                                    pack.getName(),
                                    pack.getPublisher(),
                                    fileNameOf(pack.getTrayImageUrl()).replace(" ", "_"),
                                    pack.getTrayImageUrl(),
                                    pack.getPublisherEmail(),
                                    pack.getPublisherWebsite(),
                                    pack.getPrivacyPolicyWebsite(),
                                    pack.getLicenseWebsite(),
                                    pack.getImageDataVersion(),
                                    pack.getAvoidCache(),
                                    pack.getAnimatedStickerPack(),
                                    pack.getIsWhitelisted(),
                                    pack.getCreatedAt(),
                                    pack.getPlayStoreLink(),
                                    pack.getAppStoreLink(),
                                    pack.getStickerCount()
                            ));
                            List<StickerResponse> stickerResponses = pack.getStickers();


                            for (int k = 0; k < stickerResponses.size(); k++) {

                                StickerResponse sticker = stickerResponses.get(k);

                                stickers.add(
                                        new StickerItem(
                                                sticker.getId(),
                                                sticker.getImageUrl(),
                                                fileNameOf(sticker.getImageUrl()).replace(".png", ".webp"),
                                                imageUrls
                                        )
                                );
                                stickerKeys.add(sticker.getImageUrl());
                            }
                            Hawk.put(pack.getId() + "", stickers);
                            packs.get(packIndex).setStickers(Hawk.get(pack.getId() + "", new ArrayList<StickerItem>()));
                            packs.get(packIndex).lastUpdated = pack.getUpdatedAt();
                            packs.get(packIndex).packResponse = pack;
                            stickers.clear();

                            packIndex++;
                        }

                        adapter.refresh();
                        // From a first page of 0, page becomes 1, so the next scroll-triggered
                        // load asks for page 1.
                        page++;

                        recyclerView.setVisibility(VISIBLE);
                        emptyImage.setVisibility(GONE);

                    } else {
                        recyclerView.setVisibility(GONE);
                        emptyImage.setVisibility(VISIBLE);
                    }

                    errorLayout.setVisibility(GONE);
                } else {
                    // An unsuccessful status is shown the same way as a network failure.
                    recyclerView.setVisibility(GONE);
                    emptyImage.setVisibility(GONE);
                    errorLayout.setVisibility(VISIBLE);
                }
                // The spinner stops on every response path that gets past the activity check.
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
