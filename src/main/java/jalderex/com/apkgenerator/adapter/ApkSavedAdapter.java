/*
 * Shows a list of ApkFile entries in a RecyclerView, one row per entry, built from
 * item_installed_app_view. Each row shows the file name and formatted size, plus either a
 * selection mark or the entry's icon, depending on the item's selected flag. Taps and long presses
 * go to the SavedItemListener with the file and the row position. Callers change the data through
 * setItems or refreshItem.
 */
package jalderex.com.apkgenerator.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.model.ApkFile;
import app.listener.SavedItemListener;
import app.util.AppInitializer;

import java.util.List;

import jalderex.com.apkgenerator.R;

public class ApkSavedAdapter extends RecyclerView.Adapter<ApkSavedAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is held by reference, so the caller's edits to it appear only after a notify call
     * such as refreshItem or setItems.
     */
    private List<ApkFile> items;
    private SavedItemListener listener;

    public ApkSavedAdapter(Context context, List<ApkFile> items, SavedItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAppIcon)
        ImageView ivAppIcon;
        @BindView(R.id.tvAppName)
        TextView tvAppName;
        @BindView(R.id.tvVersionName)
        TextView tvVersionName;
        @BindView(R.id.llMain)
        LinearLayout llMain;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ApkSavedAdapter.ViewHolder holder, int i) {
        ApkFile apkFile = items.get(i);
        // A null entry leaves the holder's views and listeners as its previous binding set them.
        if (apkFile != null) {
            // Selected rows get the highlight background and a fixed check image in place of the
            // icon. Unselected rows reset to a transparent background, because a recycled holder
            // may still carry the highlight.
            if (apkFile.isSelected()) {
                holder.llMain.setBackgroundResource(R.drawable.drawable_selection_bg);
                Glide.with(context).load(R.drawable.ic_selected).into(holder.ivAppIcon);
            } else {
                holder.llMain.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                if (apkFile.getIcon() != null) {
                    Glide.with(context).load(apkFile.getIcon())
                            .apply(new RequestOptions().placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.place_holder_color))))
                            .into(holder.ivAppIcon);
                } else {
                    // With no icon the request still goes through Glide, so any earlier request on
                    // this recycled ImageView is replaced rather than left to finish.
                    Glide.with(context).load("")
                            .apply(new RequestOptions().placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.place_holder_color))))
                            .into(holder.ivAppIcon);
                }

            }

            holder.tvAppName.setText(apkFile.getFile().getName());
            // The view named tvVersionName shows the file's length in bytes, as formatted by
            // AppInitializer.formatSize.
            holder.tvVersionName.setText(AppInitializer.formatSize(apkFile.getFile().length()));

            holder.llMain.setOnClickListener(v -> {
                // The position passed is the one captured when this row was bound.
                listener.onItemClick(apkFile.getFile(), i);
            });


            holder.llMain.setOnLongClickListener(v -> {
                listener.onItemLongClick(apkFile.getFile(), i);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ApkSavedAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_installed_app_view, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Swaps in the new list reference and rebinds every visible row.
     */
    public void setItems(List<ApkFile> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Rebinds one row, so a change to that item's selected flag shows without redrawing the rest.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
