/*
 * Shows files and folders in a RecyclerView, keeping each row's checkbox state in checkedStates at
 * the row's position. onBindViewHolder fills each row: files get an icon chosen by viewStyle, a
 * readable size and a visible checkbox, while folders get a count of their filtered entries and no
 * checkbox. Each bind attaches new listeners that carry the row position, for a row tap, a
 * checkbox click and a checked-state change that writes back into checkedStates. The constructor
 * and setFiles reallocate checkedStates to the list size, which clears every selection.
 */
package filepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hy.five.R;

import app.util.AppUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Must be set before any tap, because the click listeners call it without a null check.
     */
    public OnFileClickListener itemClickListener;
    /**
     * One flag per entry in files at the same index; reallocated all false whenever files is
     * replaced.
     */
    public boolean[] checkedStates;
    public List<File> files;
    /**
     * Used with showHidden and minFileSize when counting the entries of a folder row.
     */
    public FileFilter fileFilter;
    /**
     * 0, 1 or 2 pick yellow, blue or green icons; any other value leaves the icon background
     * unchanged, so a reused row keeps its old icon.
     */
    public int viewStyle;

    /**
     * When false the checkbox is hidden on every row, including file rows.
     */
    public boolean showCheckBox;
    public boolean showHidden;
    public long minFileSize;

    public FileListAdapter(List<File> files, Context context, FileFilter fileFilter, boolean showCheckBox, boolean showHidden,
            long minFileSize) {
        this.files = files;
        this.context = context;
        this.fileFilter = fileFilter;

        this.showCheckBox = showCheckBox;
        this.showHidden = showHidden;
        this.minFileSize = minFileSize;

        checkedStates = new boolean[files.size()];
    }

    /**
     * Replaces the list and drops every selection; it does not call notifyDataSetChanged, so the
     * caller must refresh the view.
     */
    public void setFiles(List<File> files) {
        this.files = files;
        checkedStates = new boolean[files.size()];
    }

    /**
     * Sets every flag to b, then rebinds all rows so the checkboxes show the new state.
     */
    public void selectAll(boolean b) {
        for (int i = 0; i < checkedStates.length; i++) {
            checkedStates[i] = b;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning a FileViewHolder for every view type.
        FileViewHolder fileViewHolder = (FileViewHolder)holder;
        File f = files.get(position);

        String sizeString;

        if (f.isFile()) {

            switch (viewStyle) {
                case 0:
                    fileViewHolder.icon.setBackgroundResource(R.mipmap.lfile_file_style_yellow);
                    break;
                case 1:
                    fileViewHolder.icon.setBackgroundResource(R.mipmap.lfile_file_style_blue);
                    break;
                case 2:
                    fileViewHolder.icon.setBackgroundResource(R.mipmap.lfile_file_style_green);
                    break;
            }

            fileViewHolder.nameView.setText(f.getName());

            long filesize = f.length();
            // A length of zero or less, which File.length also reports for a missing file, prints
            // as 0 with no unit.
            if (filesize <= 0) {
                sizeString = "0";
            } else {
                final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
                // digitGroups is the whole part of log base 1024 of the size: 1536 bytes gives
                // 1.06, so 1 and KB, and 1023 bytes gives 0 and B.
                int digitGroups = (int) (Math.log10(filesize) / Math.log10(1024));
                // The # pattern prints no decimals and rounds half to even, so 1536 bytes, which
                // is 1.5 KB, shows as 2 KB.
                sizeString = new DecimalFormat("#").format(
                        filesize / Math.pow(1024, digitGroups))
                        + " " + units[digitGroups];
            }

            fileViewHolder.detailView
                    .setText(context.getString(R.string.lfile_FileSize) + " "
                            + sizeString);

            fileViewHolder.checkBox.setVisibility(View.VISIBLE);

        } else { //else is folder

            switch (viewStyle) {
                case 0:
                    fileViewHolder.icon.setBackgroundResource(R.mipmap.lfile_folder_style_yellow);
                    break;
                case 1:
                    fileViewHolder.icon.setBackgroundResource(R.mipmap.lfile_folder_style_blue);
                    break;
                case 2:
                    fileViewHolder.icon.setBackgroundResource(R.mipmap.lfile_folder_style_green);
                    break;
            }

            fileViewHolder.nameView.setText(f.getName());

            //get the amount of files in the folder
            List filesList =
                    AppUtils.listFilesFiltered(f.getAbsolutePath(), fileFilter, showHidden, minFileSize);

            fileViewHolder.detailView.setText(filesList.size() + " "
                    + context.getString(R.string.lfile_LItem));

            fileViewHolder.checkBox.setVisibility(View.GONE);

        }
        // Runs after both branches, so it hides the checkbox on file rows too.
        if (!showCheckBox) fileViewHolder.checkBox.setVisibility(View.GONE);

        // Listeners are rebuilt on each bind so they carry this row's current position and file.
        fileViewHolder.itemRoot.setOnClickListener(new FileItemClickListener(
                FileListAdapter.this, f, fileViewHolder, position));

        fileViewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(
                FileListAdapter.this, position));

        // detach the listener first so setChecked() does not fire it for a recycled row
        fileViewHolder.checkBox.setOnCheckedChangeListener(null);
        fileViewHolder.checkBox.setChecked(checkedStates[position]);
        // Attached last, so only later user toggles write into checkedStates[position].
        fileViewHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(
                FileListAdapter.this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater does not apply the layout params of the item's
        // root.
        View v = View.inflate(context, R.layout.lfile_listitem, null);
        FileViewHolder fileViewHolder = new FileViewHolder(v);
        return fileViewHolder;
    }

    /**
     * Looks up each row's views once so later binds can reuse them.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public TextView detailView;
        public RelativeLayout itemRoot;
        public CheckBox checkBox;
        public ImageView icon;

        public FileViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView)itemView.findViewById(R.id.iv_type);
            itemRoot = (RelativeLayout)itemView.findViewById(R.id.layout_item_root);
            nameView = (TextView)itemView.findViewById(R.id.tv_name);
            detailView = (TextView)itemView.findViewById(R.id.tv_detail);
            checkBox = (CheckBox)itemView.findViewById(R.id.cb_choose);
        }
    }


    /**
     * Implemented by the host to learn which row position was tapped, whether by a row tap or a
     * checkbox click.
     */
    public interface OnFileClickListener {
        void onItemClick(int position);
    }

}
