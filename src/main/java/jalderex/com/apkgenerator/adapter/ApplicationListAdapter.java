/*
 * Lists installed applications, each AppItem wrapping a ResolveInfo, in a RecyclerView using the
 * same row layout as ApkSavedAdapter. Each row shows the app's label and package name, plus either
 * a selection mark or the icon fetched from the PackageManager by package name. Taps and long
 * presses go to the AppItemListener with the ResolveInfo and row position. setItems swaps the
 * whole list and refreshItem rebinds one row.
 */
package jalderex.com.apkgenerator.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import app.model.AppItem;
import app.listener.AppItemListener;

import java.util.List;

import jalderex.com.apkgenerator.R;

public class ApplicationListAdapter extends RecyclerView.Adapter<ApplicationListAdapter.ViewHolder> {

    private Context context;
    private List<AppItem> items;
    private AppItemListener listener;

    public ApplicationListAdapter(Context context, List<AppItem> items, AppItemListener listener) {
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
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        AppItem item = items.get(i);
        // A null entry leaves the holder's views and listeners as its previous binding set them.
        if (item != null) {
            // Selected rows replace the app icon with a fixed check image. Unselected rows clear
            // the highlight a recycled holder may still carry.
            if (item.isSelected()) {
                viewHolder.llMain.setBackgroundResource(R.drawable.drawable_selection_bg);
                Glide.with(context).load(R.drawable.ic_selected).into(viewHolder.ivAppIcon);
            } else {
                viewHolder.llMain.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                // When the icon lookup returns null, no Glide request is made and the ImageView is
                // left as it was.
                if (loadAppIcon(context, item.getResolveInfo().activityInfo.packageName) != null) {
                    Glide.with(context).load(loadAppIcon(context, item.getResolveInfo().activityInfo.packageName))
                            .apply(new RequestOptions().placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.place_holder_color))))
                            .into(viewHolder.ivAppIcon);
                }

            }

            // loadLabel resolves the display label through the PackageManager. The view named
            // tvVersionName shows the package name.
            viewHolder.tvAppName.setText(item.getResolveInfo().loadLabel(context.getPackageManager()));
            viewHolder.tvVersionName.setText(item.getResolveInfo().activityInfo.packageName);

            viewHolder.llMain.setOnClickListener(v -> {
                listener.onItemClick(item.getResolveInfo(), i);
            });


            viewHolder.llMain.setOnLongClickListener(v -> {
                listener.onItemLongClick(item.getResolveInfo(), i);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            });
        }
    }

    /**
     * Returns the application icon for the installed package. If the PackageManager knows no
     * package of that name, it prints the stack trace and returns null.
     */
    private Drawable loadAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_installed_app_view, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Swaps in the new list reference and rebinds every visible row.
     */
    public void setItems(List<AppItem> appItems) {
        this.items = appItems;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only one row, for example after its selected flag changes.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }



}
