/*
 * Binds FavoritesActivity's thirteen view fields from source by id and wires its interactions. The
 * menu and date pop-up rows, the edit menu and the open-cloud-storage button forward clicks to
 * onViewClicked. Taps on list rows go to onItemClickListener with the row view and position. The
 * five views carrying listeners are kept so unbind can detach them after nulling every field;
 * unbind works once and then throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.SingleLayoutListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoritesActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private FavoritesActivity target;

    /**
     * Each of these five fields holds a view whose listener unbind must remove; the activity never
     * sees them.
     */
    private View menuPopWindowView;
    private View datePopWindowView;
    private View listView;
    private View editMenuView;
    private View openCloudButton;

    @UiThread
    public FavoritesActivity_ViewBinding(FavoritesActivity target, View source) {
        this.target = target;

        target.linlayout_rootView = Utils.findRequiredViewAsType(source, R.id.linlayout_rootView, "field 'linlayout_rootView'", LinearLayout.class);
        // findRequiredView throws if the layout has no view with this id, so every lookup here
        // also checks that the layout matches the activity.
        View view =
                Utils.findRequiredView(source, R.id.linlayout_favoritesMenuPopWindown, "field 'linlayout_favoritesMenuPopWindown' and method 'onViewClicked'");
        // castView checks the type after the lookup, so the same reference serves both the field
        // and the listener below.
        target.linlayout_favoritesMenuPopWindown = Utils.castView(view, R.id.linlayout_favoritesMenuPopWindown, "field 'linlayout_favoritesMenuPopWindown'", LinearLayout.class);
        menuPopWindowView = view;
        // All four click handlers call the same method with the clicked view, which is how
        // onViewClicked tells the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tv_favoritesMsgMenuText = Utils.findRequiredViewAsType(source, R.id.tv_favoritesMsgMenuText, "field 'tv_favoritesMsgMenuText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_favoritesDatePopWindown, "field 'linear_favoritesDatePopWindown' and method 'onViewClicked'");
        target.linear_favoritesDatePopWindown = Utils.castView(view, R.id.linear_favoritesDatePopWindown, "field 'linear_favoritesDatePopWindown'", LinearLayout.class);
        datePopWindowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tv_favoritesDateText = Utils.findRequiredViewAsType(source, R.id.tv_favoritesDateText, "field 'tv_favoritesDateText'", TextView.class);
        // The list receives an item listener rather than a click listener, which is why it is cast
        // to AdapterView.
        view = Utils.findRequiredView(source, R.id.singlelv_favoritesList, "field 'singlelvFavoritesList' and method 'onItemClickListener'");
        target.singlelvFavoritesList = Utils.castView(view, R.id.singlelv_favoritesList, "field 'singlelvFavoritesList'", SingleLayoutListView.class);
        listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the row view and position reach the activity; the parent and row id are
                // dropped, and unlike the click handlers these taps are not debounced.
                target.onItemClickListener(itemView, position);
            }
        });
        // The empty and status views are bound as plain View, so no cast is applied.
        target.favoritesListEmptyView = Utils.findRequiredView(source, R.id.favoritesList_empty_view, "field 'favoritesListEmptyView'");
        view = Utils.findRequiredView(source, R.id.realay_editMenu, "field 'realayEditMenu' and method 'onViewClicked'");
        target.realayEditMenu = Utils.castView(view, R.id.realay_editMenu, "field 'realayEditMenu'", RelativeLayout.class);
        editMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.realyParentH = Utils.findRequiredViewAsType(source, R.id.realy_parent_h, "field 'realyParentH'", RelativeLayout.class);
        target.linLayout_favoriteListIsNull = Utils.findRequiredView(source, R.id.linLayout_favoriteListIsNull, "field 'linLayout_favoriteListIsNull'");
        target.linLayout_openCloudSstorage =
                Utils.findRequiredView(source, R.id.linLayout_openCloudSstorage, "field 'linLayout_openCloudSstorage'");
        view = Utils.findRequiredView(source, R.id.btn_openCloudStorage, "field 'btn_openCloudStorage' and method 'onViewClicked'");
        target.btn_openCloudStorage = Utils.castView(view, R.id.btn_openCloudStorage, "field 'btn_openCloudStorage'", Button.class);
        openCloudButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.rlHeadParent = Utils.findRequiredViewAsType(source, R.id.rl_head_parent, "field 'rlHeadParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoritesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first to mark the binding cleared; the fields are nulled next, and then
        // the five listeners are detached.
        this.target = null;
        target.linlayout_rootView = null;
        target.linlayout_favoritesMenuPopWindown = null;
        target.tv_favoritesMsgMenuText = null;
        target.linear_favoritesDatePopWindown = null;
        target.tv_favoritesDateText = null;
        target.singlelvFavoritesList = null;
        target.favoritesListEmptyView = null;
        target.realayEditMenu = null;
        target.realyParentH = null;
        target.linLayout_favoriteListIsNull = null;
        target.linLayout_openCloudSstorage = null;
        target.btn_openCloudStorage = null;
        target.rlHeadParent = null;

        menuPopWindowView.setOnClickListener(null);
        menuPopWindowView = null;
        datePopWindowView.setOnClickListener(null);
        datePopWindowView = null;
        ((AdapterView<?>) listView).setOnItemClickListener(null);
        listView = null;
        editMenuView.setOnClickListener(null);
        editMenuView = null;
        openCloudButton.setOnClickListener(null);
        openCloudButton = null;
    }
}
