/*
 * Binds M1DevNetSetActivity's views to its @BindView fields, sends taps on the network row to
 * onViewClicked and sends list row taps to onItemClicked. unbind nulls those fields and then
 * removes both listeners through the kept references, and a second call throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class M1DevNetSetActivity_ViewBinding implements Unbinder {
  private M1DevNetSetActivity target;

  /**
   * Both refs are kept only so unbind can remove the listeners after the target's fields are
   * nulled.
   */
  private View linearNetworkSetRef;

  private View wifiListRef;

  @UiThread
  public M1DevNetSetActivity_ViewBinding(final M1DevNetSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear_network_set, "field 'linearNetworkSet' and method 'onViewClicked'");
    target.linearNetworkSet = Utils.castView(view, R.id.linear_network_set, "field 'linearNetworkSet'", LinearLayout.class);
    linearNetworkSetRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbNetworkSwitch = Utils.findRequiredViewAsType(source, R.id.cb_network_switch, "field 'cbNetworkSwitch'", CheckBox.class);
    target.linearNetworkCloseStatus = Utils.findRequiredViewAsType(source, R.id.linear_network_close_status, "field 'linearNetworkCloseStatus'", LinearLayout.class);
    target.signalQualityIcon = Utils.findRequiredViewAsType(source, R.id.signal_quality_icon, "field 'signalQualityIcon'", ImageView.class);
    target.tvWifiSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'", TextView.class);
    target.tvCurrentNetworkHint = Utils.findRequiredViewAsType(source, R.id.tv_current_network_hint, "field 'tvCurrentNetworkHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_wifi_list, "field 'listWifiList' and method 'onItemClicked'");
    target.listWifiList = Utils.castView(view, R.id.list_wifi_list, "field 'listWifiList'", ListView.class);
    // The ListView gets an item click listener rather than a view click listener, so unbind must
    // clear it the same way.
    wifiListRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Forwards the row view and its position; the parent and the row id are not passed on.
        target.onItemClicked(itemView, position);
      }
    });
    // Bound as a plain View, with no type check.
    target.currentNetwork = Utils.findRequiredView(source, R.id.current_network, "field 'currentNetwork'");
  }

  @Override
  @CallSuper
  public void unbind() {
    M1DevNetSetActivity target = this.target;
    // A second unbind fails here before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearNetworkSet = null;
    target.cbNetworkSwitch = null;
    target.linearNetworkCloseStatus = null;
    target.signalQualityIcon = null;
    target.tvWifiSsid = null;
    target.tvCurrentNetworkHint = null;
    target.listWifiList = null;
    target.currentNetwork = null;

    // The click listener is cleared first, then the item click listener on the list.
    linearNetworkSetRef.setOnClickListener(null);
    linearNetworkSetRef = null;
    ((AdapterView<?>) wifiListRef).setOnItemClickListener(null);
    wifiListRef = null;
  }
}
