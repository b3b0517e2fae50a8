/*
 * Connects ItemTouchHelper to a small listener that works with adapter positions. A long press
 * starts a drag in any of four directions, and each time the dragged row passes another, onMove
 * forwards both positions and returns the listener's answer. Swiping is off, through both
 * isItemViewSwipeEnabled and a zero swipe flag.
 */
package com.sytevan.app.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 长按拖动排序: 可向四个方向拖动, 不支持侧滑; 拖动与侧滑以适配器位置交给监听器处理
 */
public class ItemTouchHelpCallback extends ItemTouchHelper.Callback {

    private OnItemTouchCallbackListener onItemTouchCallbackListener;

    public ItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // A swipe flag of 0 gives no swipe directions.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (onItemTouchCallbackListener == null) {
            // With no listener, nothing moves.
            return false;
        }
        // A true answer tells ItemTouchHelper the move happened, so the listener must move its
        // data and notify the adapter itself. Either position can be RecyclerView.NO_POSITION (-1)
        // while the adapter is updating.
        return onItemTouchCallbackListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (onItemTouchCallbackListener != null) {
            onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    public interface OnItemTouchCallbackListener {
        /**
         * 侧滑
         *
         * @param adapterPosition 被侧滑项的位置
         */
        void onSwiped(int adapterPosition);

        /**
         * 拖动到另一项上
         *
         * @param srcPosition    拖动项的位置
         * @param targetPosition 目标项的位置
         * @return 是否已移动
         */
        boolean onMove(int srcPosition, int targetPosition);
    }
}
