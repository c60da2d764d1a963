// Stand-in for the Skeleton library's screen (not served by any registry): hide() puts back the
// adapter that was given before the placeholder rows were shown.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class SkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter adapter;

    SkeletonScreen(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void hide() {
        recyclerView.setAdapter(adapter);
    }
}
