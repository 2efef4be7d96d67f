/*
 * Shows a user's cloud-service orders in a RecyclerView, in one of two modes picked by orderType:
 * 1 lists paid orders from payInList, and any other value lists unpaid orders from payOutList.
 * getItemViewType stores its answer in the viewType field, and onCreateViewHolder and
 * onBindViewHolder branch on that field rather than on their own arguments. They therefore rely on
 * getItemViewType having just been called for the same row. Each row gets a package label built
 * from the order's service. Tapping a row opens CloudOrderDetailActivity, and tapping the pay
 * button calls the registered OnPayClickListener.
 */
package com.brivaro.doorbell.nobrand.ui.activity.order.adapter;

import logging.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.OrderListPayInBean;
import com.brivaro.doorbell.bean.OrderListPayOutBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.order.CloudOrderDetailActivity;

import f3.ObjectUtils;
import utils.StringUtils;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static String TAG = CloudOrderAdapter.class.getSimpleName();
	private boolean showFooter = false;
	private Context context = null;
	/**
	 * 1 selects the paid list and any other value selects the unpaid list, in getItemCount,
	 * getItemViewType and binding alike.
	 */
	private int orderType = 1;
	private List<OrderListPayInBean.ListBean> payInList = new ArrayList<>();
	private List<OrderListPayOutBean.ListBean> payOutList = new ArrayList<>();
	private int TYPE_FOOTER = 0;//底部栏
	private int TYPE_PAY_IN = 1;
	private int TYPE_PAY_OUT = 2;

	/**
	 * Holds the type last returned by getItemViewType, which onCreateViewHolder and
	 * onBindViewHolder read in place of their parameters.
	 */
	private int viewType = TYPE_PAY_IN;

	private OnPayClickListener listener = null;

	public CloudOrderAdapter(Context context, int type) {
		this.context = context;
		orderType = type;
	}

	/**
	 * Turns a period name and a length into display text. For example, year with 24 formats
	 * vip_year with 2, and season with 7 formats vip_season with 2 because of integer division. An
	 * unknown name gives an empty string, and period must not be null because equals is called on
	 * it.
	 */
	private String formatPeriod(String period,int length){
		if (period.equals("month")){ //包月
			// Month lengths of 999 or more show the forever text instead of a count.
			return  length < 999  ? String.format(context.getString(R.string.vip_month),length) : context
					.getString(R.string.vip_all_order_day_forver);
		}else if (period.equals("year")){ //包年
			return  String.format(context.getString(R.string.vip_year),(length / 12));
		}else if (period.equals("season")){ //包季
			return  String.format(context.getString(R.string.vip_season),(length / 3));
		}else if (period.equals("day")){ //天
			return  String.format(context.getString(R.string.vip_day),length );
		}
		return  "";
	}
	/**
	 * Swaps in the given list reference, not a copy, and redraws every row.
	 */
	public void setPayInList(List<OrderListPayInBean.ListBean> list) {
		payInList = list;
		notifyDataSetChanged();
	}

	public void setPayOutList(List<OrderListPayOutBean.ListBean> list) {
		payOutList = list;
		notifyDataSetChanged();
	}

	public void setListener(OnPayClickListener lis) {
		listener = lis;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		if (orderType == 1) {
			return payInList != null ? payInList.size() : 0;
		} else {
			return payOutList != null ? payOutList.size() : 0;
		}

	}

	@Override
	public int getItemViewType(int position) {
		if (orderType == 1) {
			// The footer type is chosen only for the last row, and only while showFooter is true.
			viewType = (position == payInList.size() - 1 && showFooter) ? TYPE_FOOTER : TYPE_PAY_IN;
		} else {
			viewType = (position == payOutList.size() - 1 && showFooter) ? TYPE_FOOTER : TYPE_PAY_OUT;
		}

		return viewType;
	}

	/**
	 * Only changes which list later counts and binds read; it triggers no redraw itself.
	 */
	public void setOrderType(int type) {
		orderType = type;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		Logger.log(TAG, "订单", viewType);
		if (viewType == TYPE_FOOTER) {
			LoadingVH loadingVH = (LoadingVH) holder;
		} else if (viewType == TYPE_PAY_IN) {
			ContentVHPayIn contentVHPayIn = (ContentVHPayIn) holder;
			OrderListPayInBean.ListBean bean = payInList.get(position);
			if(!ObjectUtils.isEmpty(bean)) {
				Logger.log(TAG, "订单", bean.toString());
				String packageName = "";
				// The label depends on the service. Voice shows the call limit, length and unit
				// text. Rtc appends the formatPeriod text to the family-plan prefix. Any other
				// service shows the rollover day, length and unit text.
				if ("voice".equals(bean.getServiceName())) {
					packageName = StringUtils.format(context.getResources().getString(R.string.icloud_order_voice),
							String.valueOf(bean.getCallLimit()), String.valueOf(bean.getServiceLength()), AppUtils.getLengthUnitText(bean.getLengthUnit()));
				} else if ("rtc".equals(bean.getServiceName())){
					int serviceLength = bean.getServiceLength();
					String lengthUnit = bean.getLengthUnit();
					packageName = context.getString(R.string.vip_family) +  formatPeriod(lengthUnit,serviceLength);
				} else{
					packageName = StringUtils.format(context.getResources().getString(R.string.icloud_opened_set_meal),
							String.valueOf(bean.getRolloverDay()), String.valueOf(bean.getServiceLength()), AppUtils.getLengthUnitText(bean.getLengthUnit()));
				}
				contentVHPayIn.nameText.setText(packageName);
				contentVHPayIn.createTimeText.setText(context.getResources().getString(R.string.pay_cloud_time) + bean.getPaymentTime());
				contentVHPayIn.useTimeText.setText(context.getResources().getString(R.string.pay_user_time) + bean.getValidStart()
						+ context.getResources().getString(R.string.pay_time_to) + bean.getValidEnd());
				contentVHPayIn.moneyText.setText("￥" + bean.getReceiptAmount());
				// Copied to a final local so the anonymous click listener can capture it.
				String finalPackageName = packageName;
				contentVHPayIn.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// False and null mark this as a paid order; the pay-out branch passes true
						// and its own bean instead.
						CloudOrderDetailActivity.start(context, finalPackageName, bean, false, null);
					}
				});
			}
		} else if (viewType == TYPE_PAY_OUT) {
			ContentVHPayOut contentVHPayOut = (ContentVHPayOut) holder;
			OrderListPayOutBean.ListBean payOutBean = payOutList.get(position);
			if(!ObjectUtils.isEmpty(payOutBean)) {
				String packageName = "";
				if ("voice".equals(payOutBean.getServiceName())) {
					packageName = 	StringUtils.format(context.getResources().getString(R.string.icloud_order_voice),
							String.valueOf(payOutBean.getCallLimit()), String.valueOf(payOutBean.getServiceLength()), AppUtils.getLengthUnitText(payOutBean.getLengthUnit()));
				} else if ("rtc".equals(payOutBean.getServiceName())) {
					int serviceLength = payOutBean.getServiceLength();
					String lengthUnit = payOutBean.getLengthUnit();
					packageName = context.getString(R.string.vip_family) + formatPeriod(lengthUnit,serviceLength);
				} else {
					packageName = 	StringUtils.format(context.getResources().getString(R.string.icloud_opened_set_meal),
							String.valueOf(payOutBean.getRolloverDay()), String.valueOf(payOutBean.getServiceLength()), AppUtils.getLengthUnitText(payOutBean.getLengthUnit()));
				}

				contentVHPayOut.nameText.setText(packageName);
				contentVHPayOut.createTimeText.setText(context.getResources().getString(R.string.pay_cloud_time) + payOutBean.getCreatedTime());
				contentVHPayOut.moneyText.setText("￥" + payOutBean.getReceiptAmount());
				contentVHPayOut.payButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// listener must be set through setListener before the button is tapped.
						listener.onPayClick(payOutBean);
					}
				});
				contentVHPayOut.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CloudOrderDetailActivity.start(context, "", null, true, payOutBean);
					}
				});
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		// Branches on the field set by getItemViewType, not on the viewType argument; any type
		// other than footer or pay-in falls through to the pay-out layout.
		if (this.viewType == TYPE_FOOTER) {
			View footView = LayoutInflater.from(context).inflate(R.layout.footer_layout, parent, false);
			return new LoadingVH(footView);
		} else if (this.viewType == TYPE_PAY_IN) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.item_cloud_payin_layout, parent, false);
			return new ContentVHPayIn(contentView);
		}

		View contentView = LayoutInflater.from(context).inflate(R.layout.item_cloud_payout_layout, parent, false);
		return new ContentVHPayOut(contentView);
	}

	/**
	 * Row holder for paid orders, caching the text views that binding fills.
	 */
	public class ContentVHPayIn extends RecyclerView.ViewHolder {
		private TextView moneyText;
		private TextView nameText;
		private TextView createTimeText;
		private TextView useTimeText;

		public ContentVHPayIn(@NonNull View itemView) {
			super(itemView);

			nameText = itemView.findViewById(R.id.tv_order_name);
			TextView orderStateText = itemView.findViewById(R.id.tv_order_state);
			moneyText = itemView.findViewById(R.id.tv_pay_money);
			createTimeText = itemView.findViewById(R.id.tv_create_time);
			useTimeText = itemView.findViewById(R.id.tv_use_time);
			TextView activeText = itemView.findViewById(R.id.tv_active);
		}
	}

	/**
	 * Row holder for unpaid orders, adding the pay button that is wired to OnPayClickListener.
	 */
	public class ContentVHPayOut extends RecyclerView.ViewHolder {
		private TextView moneyText;
		private TextView nameText;
		private TextView createTimeText;
		private Button payButton;

		public ContentVHPayOut(@NonNull View itemView) {
			super(itemView);

			payButton = itemView.findViewById(R.id.btn_pay);
			nameText = itemView.findViewById(R.id.tv_order_name);
			TextView orderStateText = itemView.findViewById(R.id.tv_order_state);
			moneyText = itemView.findViewById(R.id.tv_pay_money);
			createTimeText = itemView.findViewById(R.id.tv_create_time);
			TextView useTimeText = itemView.findViewById(R.id.tv_use_time);
		}
	}

	public class LoadingVH extends RecyclerView.ViewHolder {
		public LoadingVH(@NonNull View itemView) {
			super(itemView);
		}
	}

	/**
	 * Callback the host registers to start payment for an unpaid order.
	 */
	public interface OnPayClickListener {
		public void onPayClick(OrderListPayOutBean.ListBean bean);
	}
}
