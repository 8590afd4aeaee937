/*
 * Shows a three-column grid of menu items on one page of a tabbed pager. The view is inflated
 * first, then the list and adapter are wired once in onViewCreated, and onStart calls the menu
 * loader each time the fragment becomes visible.
 */
package com.telbenex.otadownload.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.adapter.RecyclerViewAdapter;
import com.telbenex.otadownload.bean.MenuBean;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;
import java.util.List;

public class ChexiFragment extends Fragment {


    private List<MenuBean> listDatas = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    int position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_demo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads this page's index from the arguments supplied through the pager item, so the
        // fragment must be created with those arguments.
        position = FragmentPagerItem.getPosition(getArguments());
        init(view);
        // Clears the list after the adapter has been built around it, so a recreated view starts
        // from an empty menu until the loader fills it.
        listDatas.clear();

    }

    @Override
    public void onStart() {
        loadMenuData();
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.main_recycleview);
        //设置布局管理器为3列，纵向
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new RecyclerViewAdapter(getActivity(), listDatas);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载菜单资源
     */
    private void loadMenuData() {

    }


}
