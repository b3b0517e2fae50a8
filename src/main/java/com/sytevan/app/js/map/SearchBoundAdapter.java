/*
 * Shows a list of map points of interest, one row per PoiItem, and passes a tapped row's item to
 * an optional listener. Each holder inflates its own row layout and fills the title and address
 * texts. The row at position 0 also shows an extra text view, which every other row hides.
 */
package com.sytevan.app.js.map;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.sytevan.app.R;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;

public class SearchBoundAdapter extends BaseRecycleAdapter<PoiItem, SearchBoundAdapter.BoundViewHolder> {
  private OnItemClickListener onItemClickListener;

  @Override
  @NonNull
  public BoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new BoundViewHolder(parent);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public void onBindViewHolder(BoundViewHolder holder, final int position) {
    super.onBindViewHolder(holder, position);
    // The listener reads the list entry at the position captured when this row was bound, and does
    // nothing while no listener is set.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(getDataList().get(position));
        }
      }
    });
  }

  public static class BoundViewHolder extends BaseViewHolder {

    private TextView tipsNameTextView;
    private TextView tipsAddressTextView;
    private TextView currentTextView;

    public BoundViewHolder(ViewGroup parent) {
      super(parent, R.layout.holder_item_bound_layout);
      tipsNameTextView = itemView.findViewById(R.id.bound_name_TextView);
      tipsAddressTextView = itemView.findViewById(R.id.bound_address_TextView);
      currentTextView = itemView.findViewById(R.id.bound_current_TextView);
    }

    /**
     * This form is left empty; the holder fills its row in the overload that also takes the
     * position.
     */
    @Override
    public <T> void initUIData(T data) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void initUIData(T data, int position) {
      super.initUIData(data, position);
      // Visibility is set in both branches because holders are recycled, so a row reused away from
      // position 0 must hide the text again.
      if (position == 0) {
        currentTextView.setVisibility(View.VISIBLE);
      } else {
        currentTextView.setVisibility(View.GONE);
      }
      PoiItem poiItem = (PoiItem) data;
      tipsNameTextView.setText(poiItem.getTitle());
      // City, ad name and snippet are joined with no separator between them.
      tipsAddressTextView.setText(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
    }
  }


  public interface OnItemClickListener {
    void onItemClick(PoiItem poiItem);
  }
}
