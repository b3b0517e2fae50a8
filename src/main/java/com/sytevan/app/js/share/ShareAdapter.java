/*
 * Fills the share grid. Each row is inflated from view_holder_share_layout and shows the name and
 * icon of one ShareTypeEntity, and taps are reported to a single OnItemClickListener, which
 * ShareActivity supplies before setting data. Holder creation and click wiring live here, and the
 * text and icon are set in ShareViewHolder.initUIData.
 */
package com.sytevan.app.js.share;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevan.app.R;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.tools.util.ImageLoadUtil;

public class ShareAdapter extends BaseRecycleAdapter<ShareTypeEntity, ShareAdapter.ShareViewHolder> {
	/**
	 * 监听
	 */
	private OnItemClickListener onItemClickListener;

	/**
	 * 设置监听
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@NonNull
	@Override
	public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ShareViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(ShareViewHolder holder, int position) {
		// A listener set after a row is bound does not reach that row. The click reads dataList at
		// the position captured when the row was bound.
		super.onBindViewHolder(holder, position);
		if (onItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onItemClickListener.onItemClick(dataList.get(position), position);
				}
			});
		}
	}

	/**
	 * ViewHolder
	 */
	public static class ShareViewHolder extends BaseViewHolder {
		/**
		 * name
		 */
		TextView nameTextView;
		/**
		 * imageView
		 */
		ImageView iconImageView;

		public ShareViewHolder(ViewGroup parent) {
			super(parent, R.layout.view_holder_share_layout);
			nameTextView = itemView.findViewById(R.id.holder_name_TextView);
			iconImageView = itemView.findViewById(R.id.holder_icon_ImageView);
		}

		@Override
		public <T> void initUIData(T data) {
			// The icon is the drawable id that ShareTypeEntityFactory chose for this type.
			ShareTypeEntity shareTypeEntity = (ShareTypeEntity) data;
			nameTextView.setText(shareTypeEntity.getName());
			ImageLoadUtil.loadImage(iconImageView, shareTypeEntity.getResourceId());
		}
	}

	/**
	 * 监听
	 */
	public interface OnItemClickListener {
		/**
		 * 点击事件
		 *
		 * @param shareTypeEntity 数据
		 * @param position        方位
		 */
		void onItemClick(ShareTypeEntity shareTypeEntity, int position);
	}
}
