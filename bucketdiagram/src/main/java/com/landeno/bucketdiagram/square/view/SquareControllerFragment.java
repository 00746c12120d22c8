/*
 * Hosts two child pages in one container and shows exactly one of them at a time. onCreateView
 * labels the shared tab layout and hides its third tab. It then adds both pages on a fresh start
 * or picks up the restored ones, and selects the newest page. onClick flips the tab selection and
 * swaps the shown page. Both pages always stay added, so the hidden one keeps its loaded rows and
 * scroll position.
 */
package com.landeno.bucketdiagram.square.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landeno.basemodule.base.BaseFragment;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.bucketdiagram.view.list.DiagramFragment;

/**
 * The square tab: the newest packages (SquareFrag1) and the doutu pictures (DiagramFragment) as
 * two pages, switched by the tabs on top.
 */
public class SquareControllerFragment extends BaseFragment implements View.OnClickListener {
    private TextView newestTab;
    private TextView diagramTab;
    private SquareFrag1 squareFrag;
    private DiagramFragment diagramFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tabs, container, false);
        newestTab = v.findViewById(R.id.tab_first);
        diagramTab = v.findViewById(R.id.tab_second);
        newestTab.setText(R.string.square_newest);
        diagramTab.setText(R.string.square_diagram);
        // The layout carries three tabs, but this screen uses only two.
        v.findViewById(R.id.tab_third).setVisibility(View.GONE);
        newestTab.setOnClickListener(this);
        diagramTab.setOnClickListener(this);
        // A tab recreated from saved state takes the two pages it restored.
        if (savedInstanceState == null) {
            squareFrag = new SquareFrag1();
            diagramFragment = new DiagramFragment();
            // commitAllowingStateLoss lets the commit run even if the host state was already
            // saved.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.tab_container, squareFrag)
                    .add(R.id.tab_container, diagramFragment)
                    .commitAllowingStateLoss();
        } else {
            // The child FragmentManager re-adds saved pages on its own, so adding new ones here
            // would leave four; HomepageTest expects exactly two.
            for (Fragment page : getChildFragmentManager().getFragments()) {
                if (page instanceof SquareFrag1) {
                    squareFrag = (SquareFrag1) page;
                } else if (page instanceof DiagramFragment) {
                    diagramFragment = (DiagramFragment) page;
                }
            }
        }
        // Runs on every view creation, so a restored tab also opens on the newest page.
        onClick(newestTab);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Any view other than newestTab counts as the diagram tab.
        boolean newest = v == newestTab;
        newestTab.setSelected(newest);
        diagramTab.setSelected(!newest);
        getChildFragmentManager().beginTransaction()
                .show(newest ? squareFrag : diagramFragment)
                .hide(newest ? diagramFragment : squareFrag)
                .commitAllowingStateLoss();
    }
}
