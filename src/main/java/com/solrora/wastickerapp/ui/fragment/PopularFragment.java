/*
 * Shows a vertically scrolling list of sticker packs fetched from the API one page at a time,
 * sorted by "downloads". loadFirstPage replaces the list with the page held in page, and
 * loadNextPage appends the next page when the user scrolls to the bottom. Both build StickerPack
 * objects, gather each pack's stickers in the shared stickers list, store them in Hawk under the
 * pack id and read them back into the pack. The packs list is shared with PackAdapter, so both
 * loaders change it in place and then call adapter.refresh(). The page, packIndex and canLoadMore
 * fields carry the paging state between requests, and the swipe gesture and retry button reset it
 * before a reload.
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

public class PopularFragment extends Fragment {

    /**
     * The same list object PackAdapter is given in setupViews; the loaders only clear and append
     * to it, so assigning a new list after setupViews would leave the adapter showing the old one.
     */
    ArrayList<StickerPack> packs = new ArrayList<>();
    PackAdapter adapter;
    /**
     * Scratch list that holds one pack's stickers while that pack is built; it is cleared after
     * each pack is stored in Hawk.
     */
    List<StickerItem> stickers;
    /**
     * Starts with a single entry and is handed to every StickerItem; loadFirstPage clears it and
     * puts the same single entry back.
     */
    List<String> imageUrls;
    /**
     * Collects the image URL of every sticker loaded, in load order, across all packs since the
     * last first page that had packs.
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
     * Filled by the scroll listener on each downward scroll and only read there.
     */
    private int visibleCount, firstVisible, totalCount;
    /**
     * Page number sent with the next request; set to 0 before every first-page load, and advanced
     * after a successful first page with packs and after every successful next page.
     */
    private Integer page = 0;
    /**
     * Position in packs of the pack being built, kept equal to packs.size() before each add so
     * packs.get(packIndex) is the pack just added. Example: after a first page of 10 packs it is
     * 10, and the next page's first pack lands at index 10.
     */
    private Integer packIndex = 0;
    /**
     * Gate for scroll-triggered loads: cleared when a next-page load starts and set again only
     * after a successful response, so a failed next page stops automatic loading until a refresh
     * or retry sets it back.
     */
    private boolean canLoadMore = true;
    /**
     * Makes setUserVisibleHint start a load only the first time the fragment is shown.
     */
    private boolean hasLoaded = false;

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
     * Both the pull-to-refresh gesture and the retry button restart from page 0 and re-enable
     * scroll loading, since a failed or unsuccessful next-page request leaves canLoadMore false.
     */
    private void setupListeners() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                canLoadMore = true;
                loadFirstPage();
            }
        });
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                canLoadMore = true;
                loadFirstPage();
            }
        });
    }

    /**
     * Looks up the views in rootView, so it must run after inflation; the adapter is built over
     * the current packs object, and the layout manager is kept in a field for the scroll listener.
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


        // Starts a next-page load when a downward scroll brings the last item into view. Example:
        // first visible 7, 3 children and 10 items gives 7 + 3 >= 10, so it loads; with 12 items
        // it does not.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    totalCount = layoutManager.getItemCount();
                    visibleCount = layoutManager.getChildCount();

                    if (canLoadMore && (firstVisible + visibleCount) >= totalCount) {
                        // Cleared before the request so scroll events during the pending request
                        // do not start duplicate loads.
                        canLoadMore = false;
                        loadNextPage();
                    }
                }
            }
        });
    }

    /**
     * Inflates the layout and wires views and listeners but starts no request; the first load
     * comes from setUserVisibleHint.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        rootView = inflater.inflate(R.layout.fragment_popular, container, false);


        // The lists are created before the first setupViews so that PackAdapter is built with this
        // packs object. The load methods only clear and add to it and never reassign it. A view
        // made again keeps them, as hasLoaded and packIndex are kept.
        if (stickers == null) {
            packs = new ArrayList<>();
            stickers = new ArrayList<>();
            imageUrls = new ArrayList<>();
            stickerKeys = new ArrayList<>();
            imageUrls.add("");
        }

        setupViews();
        setupListeners();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs the first load once, when the fragment first becomes visible; later visibility changes
     * do nothing, and a failed first load is retried only by swipe or button. loadFirstPage
     * touches the views, so they must exist by then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !hasLoaded) {
            hasLoaded = true;
            page = 0;
            canLoadMore = true;

            loadFirstPage();
        }
    }

    /**
     * Appends the page held in page to packs. The scroll listener clears canLoadMore first. A
     * successful response advances page and sets canLoadMore again, even when the page is empty,
     * while a failure or unsuccessful status leaves both unchanged.
     */
    public void loadNextPage() {
        loadMoreLayout.setVisibility(View.VISIBLE);

        ApiService service = ApiClient.getClient().create(ApiService.class);


        Call<List<PackResponse>> call = service.getAllPacks(page, "downloads", Config.getApiKey());

        call.enqueue(new Callback<List<PackResponse>>() {

            @Override
            public void onFailure(Call<List<PackResponse>> call, Throwable t) {
                // canLoadMore stays false here, so scrolling no longer loads until a refresh or
                // retry.
                loadMoreLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<List<PackResponse>> call, Response<List<PackResponse>> response) {

                // The screen may have been left while the request was pending.
                if (getActivity() == null) return;

                ApiClient.handleResponse(getActivity(), response);

                new PreferenceStore(getActivity().getApplicationContext());


                if (response.isSuccessful()) {
                    // Each pack is added to packs and then filled in, so packIndex must point at
                    // the element just added.
                    for (int j = 0; j < response.body().size(); j++) {

                        PackResponse pack = response.body().get(j);

                        // The tray file name is the URL's last segment with spaces turned into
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

                            // The local file name replaces every ".png" in the segment with
                            // ".webp", e.g. "cat.png" becomes "cat.webp".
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
                        // Reading back by the same key gives the pack its stickers before the
                        // stickers list is cleared for the next pack.
                        packs.get(packIndex).setStickers(Hawk.get(pack.getId() + "", new ArrayList<StickerItem>()));
                        packs.get(packIndex).packResponse = pack;
                        // Clearing here makes the next pack start from an empty list; without it
                        // the stickers of earlier packs would also be stored under later ids.
                        stickers.clear();

                        packIndex++;
                    }

                    // One refresh after the whole page, so the adapter picks up all the new packs
                    // at once.
                    adapter.refresh();

                    page++;
                    canLoadMore = true;
                }

                loadMoreLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * Replaces the list with the page held in page, which callers set to 0. It switches between
     * the list, the empty image and the error layout and drives the refresh spinner. It does not
     * set canLoadMore; its callers do.
     */
    public void loadFirstPage() {

        recyclerView.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        emptyImage.setVisibility(GONE);
        swipeRefresh.setRefreshing(true);

        ApiService service = ApiClient.getClient().create(ApiService.class);

        Call<List<PackResponse>> call = service.getAllPacks(page, "downloads", Config.getApiKey());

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

                    // Old packs are cleared only when the new page has packs; an empty reply
                    // leaves them in packs but hides the list behind the empty image, and page is
                    // not advanced.
                    if (response.body().size() != 0) {
                        // Resetting packIndex together with packs keeps it equal to packs.size()
                        // for the loop below.
                        packIndex = 0;
                        packs.clear();
                        stickers.clear();
                        imageUrls.clear();
                        stickerKeys.clear();
                        imageUrls.add("");

                        // Refreshing right after clearing empties the on-screen list before the
                        // new packs are added.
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
                            packs.get(packIndex).packResponse = pack;
                            stickers.clear();

                            packIndex++;
                        }

                        adapter.refresh();
                        // After a first page with packs, page becomes 1, so the next
                        // scroll-triggered load asks for page 1.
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
