/*
 * A Fragment that shows one Category's items in a RecyclerView. newInstance packs the page and the
 * Category into the argument Bundle. onCreateView reads the Category back and sets up a disabled
 * PrefsCounter from its items and a resource limit. It then tries to wrap the category adapter in
 * an ad adapter, and falls back to the plain adapter if any step throws. The ChangeListener and
 * ItemMoveListener callbacks do nothing.
 */
package org.sydetia.aadd.ads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdaria.exercises.tabs.Category;
import com.obdaria.exercises.tabs.Item;

public class CategoryFragment extends Fragment implements ChangeListener, ItemMoveListener {

    private PrefsCounter<Item> itemList;

    private Category category;

    /**
     * Static, so all instances share it. Each newInstance call overwrites it, so it holds the last
     * page requested, not this fragment's page.
     */
    private static int pageNumber;

    public static CategoryFragment newInstance(int page, Category category) {
        pageNumber = page;
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        // The Category goes into the arguments and is read back in onCreateView.
        args.putParcelable("CATEGORY", category);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("ARG_PAGE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments on every view creation, so a recreated view still finds its
        // Category.
        this.category = getArguments().getParcelable("CATEGORY");
        // The id is turned into a string by concatenation, e.g. id 7 gives "7".
        itemList = new PrefsCounter<Item>(getContext(), "" + category.getId());
        itemList.setItems(category.getItems());
        itemList.setLimit(getContext().getResources().getInteger(R.integer.categoryItems));
        itemList.setEnabled(false);

        View view = inflater.inflate(R.layout.fragment_category, container, false);

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.categoryRecyclerView);
        CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), this.category);
        categoryAdapter.setClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Decorate the category list with ads
        try {
            // If createSpec returns something other than a ListSpec, the ClassCastException falls
            // into the catch below and the plain adapter is used.
            AdSpec.ListSpec listSpec = (AdSpec.ListSpec) new AdPresenter(getActivity(), savedInstanceState).getAdFactory().createSpec(getContext(), 8);
            listSpec.setAdapter(categoryAdapter);
            final AdRecyclerAdapter adAdapter = listSpec.createListAd();
            // The offset is the resource value plus 3, e.g. a resource value of 2 gives an offset
            // of 5. An ad then comes every 5 items.
            adAdapter.setAdOffset(getResources().getInteger(R.integer.adIntervalOffset) + 3);
            adAdapter.setAdInterval(5);
            adAdapter.setAdsEnabled(true);
            adAdapter.setContentAdapter(categoryAdapter);
            // The ad adapter is attached last, so the fallback in the catch only runs when nothing
            // has been attached yet, unless setAdapter itself throws.
            recyclerView.setAdapter(adAdapter);
        } catch (Exception e) {
            // Use the default
            recyclerView.setAdapter(categoryAdapter);
        }

        return view;
    }

    @Override
    public void onChanged(int position, boolean checked) {
    }

    @Override
    public void onItemMoved(AdRecyclerAdapter.AdViewHolder source, int srcPosition, int targetPosition) {
    }
}
