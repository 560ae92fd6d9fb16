/*
 * Shows a fixed list of floor labels and reports a tap to whichever caller was set: the indoor
 * fragment, the add-parking activity, or both. With neither set, a tap only closes the dialog. The
 * dialog closes before the callback runs.
 */
package com.mivotix.mengyangche.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.AddFixationParkActivity;
import com.mivotix.mengyangche.fragment.IndoorFragment;

/**
 * Floor picker for an indoor parking place. A floor goes back through setTierText; the last entry
 * lets the user type the floor (setInput).
 */
public class ParkTierDialog extends BaseDialogFragment {

    /**
     * Order matters: the last entry is recognised by its index, not by its text, as the free-entry
     * choice. New floors must go before it.
     */
    private static final String[] TIERS = {"B3", "B2", "B1", "1F", "2F", "3F", "其他楼层"};
    private IndoorFragment fragment;
    private AddFixationParkActivity activity;

    /**
     * The framework needs an empty constructor to recreate the fragment. After recreation,
     * fragment and activity are null, so taps reach no caller.
     */
    public ParkTierDialog() {
    }

    public void setFragment(IndoorFragment fragment) {
        this.fragment = fragment;
    }

    public void setActivity(AddFixationParkActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_park_tier, container, false);
        ListView lvTier = mView.findViewById(R.id.lv_tier);
        lvTier.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, TIERS));
        lvTier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // Example: with 7 entries, position 6 asks the caller for typed input, while
                // position 0 sends TIERS[0].
                if (position == TIERS.length - 1) {
                    if (fragment != null) fragment.setInput();
                    if (activity != null) activity.setInput();
                } else {
                    if (fragment != null) fragment.setTierText(TIERS[position]);
                    if (activity != null) activity.setTierText(TIERS[position]);
                }
            }
        });
        return mView;
    }
}
