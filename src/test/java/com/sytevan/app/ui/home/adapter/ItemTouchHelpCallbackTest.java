/*
 * Checks the drag callback of the my-apps grid on a real RecyclerView: eight 100-pixel cells in a
 * four-column grid laid out at 400 by 400, which gives two rows of four. The test asks the
 * callback for the movement flags of one holder, then calls onMove directly with holders from
 * different rows. A recording listener captures the positions the callback forwards, and the test
 * checks them.
 */
package com.sytevan.app.ui.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The my-apps grid reorders by dragging; the callback must allow drags both ways in the grid,
 * no swipe, and hand the listener the dragged and target adapter positions in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemTouchHelpCallbackTest {

    @Test
    public void dragInAllDirectionsForwardsAdapterPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A real RecyclerView is needed because getMovementFlags and onMove take the view and
        // holders, not bare positions.
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(position));
            }

            @Override
            public int getItemCount() {
                return 8;
            }
        });
        // Without measure and layout no children exist, and findViewHolderForAdapterPosition would
        // return null for both holders below.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 400);

        final List<int[]> moves = new ArrayList<>();
        // The listener records each move as {source, target}; its true return is what the
        // callback's onMove is expected to pass on.
        ItemTouchHelpCallback callback = new ItemTouchHelpCallback(new ItemTouchHelpCallback.OnItemTouchCallbackListener() {
            @Override
            public void onSwiped(int adapterPosition) {
            }

            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                moves.add(new int[]{srcPosition, targetPosition});
                return true;
            }
        });
        // Position 1 is in the first row and position 6 is in the second, so the pair spans rows
        // as well as columns.
        RecyclerView.ViewHolder dragged = recyclerView.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder target = recyclerView.findViewHolderForAdapterPosition(6);

        int flags = callback.getMovementFlags(recyclerView, dragged);
        int all = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // makeMovementFlags(all, 0) packs drag in all four directions with a swipe mask of zero,
        // so any swipe flag set by the callback fails this check.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(all, 0), flags);
        assertTrue(callback.isLongPressDragEnabled());

        // The callback has to turn the two holders into adapter positions and keep their order, so
        // the listener sees 1 then 6.
        assertTrue(callback.onMove(recyclerView, dragged, target));
        assertEquals(1, moves.size());
        assertEquals(1, moves.get(0)[0]);
        assertEquals(6, moves.get(0)[1]);
    }
}
