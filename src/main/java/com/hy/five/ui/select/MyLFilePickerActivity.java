/*
 * Presents a directory browser for picking files or a folder, configured by the ParamEntity passed
 * in the "param" extra, and returns the choice to the caller as an activity result. onCreate reads
 * those params, styles the toolbar, lists the start directory through AppUtils.listFilesFiltered
 * and hands this activity to the adapter and the listener objects. The public fields hold the
 * state those listeners and the static helpers work on: currentPath, the current files list, and
 * selectedPaths, which the select-all menu fills or clears. enterDirectory re-lists a folder, and
 * confirmSelection packs selectedPaths and the shown path into the result.
 */
package com.hy.five.ui.select;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hy.five.R;
import com.hy.five.ui.BaseActivity;
import com.leon.lfilepickerlibrary.filter.LFileFilter;
import com.leon.lfilepickerlibrary.model.ParamEntity;
import com.leon.lfilepickerlibrary.widget.EmptyRecyclerView;

import app.device.FlySendManager;
import app.picker.listener.ConfirmClickListener;
import app.picker.listener.FinishClickListener;
import app.picker.listener.ItemClickListener;
import app.picker.listener.PickerUpListener;
import app.util.AppUtils;
import filepicker.adapter.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyLFilePickerActivity extends BaseActivity {

    /**
     * Directory currently listed; enterDirectory keeps it in step with pathText and with the
     * contents of files.
     */
    public String currentPath;
    public LFileFilter filter;
    /**
     * Entries of currentPath in the order given to the adapter, so a list position indexes
     * straight into it.
     */
    public List<File> files;
    public ParamEntity params;
    public FileListAdapter adapter;
    /**
     * Absolute paths chosen so far; select-all checks contains before adding, so it never adds the
     * same path twice.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Whether the select-all toggle is on; it also decides the menu title in updateSelectAllTitle.
     */
    public boolean selectAll = false;

    public EmptyRecyclerView recyclerView;
    public Menu optionsMenu;
    public TextView pathText;
    public View emptyView;
    public Toolbar toolbar;
    public TextView confirmView;
    public Button confirmButton;
    public FlySendManager helper;

    /**
     * Moves into the entry at index i of files, which must be a valid position in the current
     * list. That entry's absolute path becomes currentPath, the folder is re-read with the same
     * filter, flag and limit used at startup, and the list is refreshed and scrolled back to the
     * top.
     */
    public static void enterDirectory(MyLFilePickerActivity myLFilePickerActivity, int i) {
        myLFilePickerActivity.currentPath = myLFilePickerActivity.files.get(i).getAbsolutePath();
        myLFilePickerActivity.pathText.setText(myLFilePickerActivity.currentPath);
        MyLFilePickerActivity picker = myLFilePickerActivity;
        picker.files = AppUtils.listFilesFiltered(picker.currentPath, myLFilePickerActivity.filter, myLFilePickerActivity.params.filterFlag, myLFilePickerActivity.params.filterLimit);
        myLFilePickerActivity.adapter.setFiles(myLFilePickerActivity.files);
        myLFilePickerActivity.adapter.notifyDataSetChanged();
        myLFilePickerActivity.recyclerView.scrollToPosition(0);
    }

    /**
     * The count limit applies only when fileMode is on and maxCount is positive. For example, with
     * maxCount 3, four selected paths show the lfile_OutSize toast and the activity stays open,
     * while three or fewer finish it with RESULT_OK (-1).
     */
    public static void confirmSelection(MyLFilePickerActivity myLFilePickerActivity) {
        ParamEntity pickerParams = myLFilePickerActivity.params;
        if (!(pickerParams.fileMode && pickerParams.maxCount > 0) || myLFilePickerActivity.selectedPaths.size() <= myLFilePickerActivity.params.maxCount) {
            Intent intent = new Intent();
            // The caller gets both the selected paths and the directory text shown in pathText,
            // trimmed.
            intent.putStringArrayListExtra("paths", myLFilePickerActivity.selectedPaths);
            intent.putExtra("path", myLFilePickerActivity.pathText.getText().toString().trim());
            myLFilePickerActivity.setResult(-1, intent);
            myLFilePickerActivity.finish();
            return;
        }
        Toast.makeText(myLFilePickerActivity, R.string.lfile_OutSize, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        this.params = (ParamEntity) getIntent().getExtras().getSerializable("param");
        // setTheme has to run before super.onCreate so that views created afterwards pick up the
        // theme.
        setTheme(this.params.theme);
        super.onCreate(bundle);
        helper = FlySendManager.getInstance();
        // These lookups depend on the layout from getLayoutResIDPort/Land being in place once
        // super.onCreate returns.
        this.recyclerView = (EmptyRecyclerView) findViewById(R.id.recyclerview);
        this.pathText = (TextView) findViewById(R.id.path);
        this.confirmView = (TextView) findViewById(R.id.select_confirm);
        this.confirmButton = (Button) findViewById(R.id.btn_comfrim);
        this.emptyView = findViewById(R.id.emptyView);
        this.toolbar = (Toolbar) findViewById(R.id.pickerToolbar);
        if (this.params.confirmText != null) {
            this.confirmButton.setText(this.params.confirmText);
        }
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (this.params.title != null) {
            this.toolbar.setTitle(this.params.title);
        }
        if (this.params.titleStyle != 0) {
            this.toolbar.setTitleTextAppearance(this, this.params.titleStyle);
        }
        if (this.params.titleColor != null) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // titleColor and backgroundColor must be valid color strings such as #FF0000.
            this.toolbar.setTitleTextColor(Color.parseColor(this.params.titleColor));
        }
        if (this.params.backgroundColor != null) {
            this.toolbar.setBackgroundColor(Color.parseColor(this.params.backgroundColor));
        }
        this.toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        if (!this.params.multiMode) {
            this.confirmButton.setVisibility(View.GONE);
        }
        // Folder mode (fileMode off) overrides the step above. The button is shown again as OK and
        // multiMode is forced off, so the adapter built below and the select-all menu item both
        // run in single mode.
        if (!this.params.fileMode) {
            this.confirmButton.setVisibility(View.VISIBLE);
            this.confirmButton.setText(getString(R.string.lfile_OK));
            this.params.multiMode = false;
        }
        // Listing happens only when external storage reports "mounted". Otherwise a toast is
        // shown, and no adapter or click listeners are attached.
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.currentPath = this.params.startPath;
            String str = this.currentPath;
            // An empty start path falls back to the external storage root.
            if (AppUtils.isEmptyCharSequence(str)) {
                this.currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            this.pathText.setText(this.currentPath);
            LFileFilter pathFilter = new LFileFilter(this.params.fileTypes);
            this.filter = pathFilter;
            List<File> listFilesFiltered = AppUtils.listFilesFiltered(this.currentPath, pathFilter, this.params.filterFlag, this.params.filterLimit);
            this.files = listFilesFiltered;
            // The adapter gets the same filter, flag and limit as the listing above, plus the
            // possibly forced multiMode.
            this.adapter = new FileListAdapter(listFilesFiltered, this, this.filter, this.params.multiMode, this.params.filterFlag, this.params.filterLimit);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.adapter.viewStyle = this.params.iconStyle;
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setmEmptyView(this.emptyView);
            // Each listener is built with this activity and acts on its fields when clicked.
            this.confirmView.setOnClickListener(new PickerUpListener(this));
            this.adapter.itemClickListener = new ItemClickListener(this);
            this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
            return;
        }
        Toast.makeText(this, R.string.lfile_NotFoundPath, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both orientations use the same layout.
     */
    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_lfile_picker;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_lfile_picker;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lfile_picker, menu);
        // The menu is kept so that later visibility and title updates can reach it.
        this.optionsMenu = menu;
        updateMenuVisibility();
        return true;
    }

    /**
     * The select-all item is visible only in multiMode. optionsMenu must already have been set by
     * onCreateOptionsMenu.
     */
    public final void updateMenuVisibility() {
        this.optionsMenu.findItem(R.id.select_all).setVisible(this.params.multiMode);
    }

    /**
     * Retitles the first menu item, relying on select_all being the first entry in
     * menu_lfile_picker: lfile_Cancel while everything is selected, lfile_SelectAll otherwise.
     */
    public void updateSelectAllTitle() {
        if (this.selectAll) {
            this.optionsMenu.getItem(0).setTitle(getString(R.string.lfile_Cancel));
        } else {
            this.optionsMenu.getItem(0).setTitle(getString(R.string.lfile_SelectAll));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.select_all) {
            // The adapter's selection is toggled first, then mirrored in selectAll and
            // selectedPaths.
            this.adapter.selectAll(!this.selectAll);
            this.selectAll = !this.selectAll;
            if (this.selectAll) {
                // Only non-directories are added, and paths already present are skipped. The
                // caption is rewritten on every pass with the running count: two files give the
                // confirmText or lfile_Selected text followed by "( 2 )". With an empty list, the
                // caption is left unchanged.
                for (File file : this.files) {
                    if (!file.isDirectory() && !this.selectedPaths.contains(file.getAbsolutePath())) {
                        this.selectedPaths.add(file.getAbsolutePath());
                    }
                    if (this.params.confirmText != null) {
                        Button titledButton = this.confirmButton;
                        titledButton.setText(this.params.confirmText + "( " + this.selectedPaths.size() + " )");
                    } else {
                        Button defaultButton = this.confirmButton;
                        defaultButton.setText(getString(R.string.lfile_Selected) + "( " + this.selectedPaths.size() + " )");
                    }
                }
            } else {
                // Turning select-all off clears every stored path, including ones picked in other
                // folders, and resets the caption without a count.
                this.selectedPaths.clear();
                this.confirmButton.setText(getString(R.string.lfile_Selected));
            }
            updateSelectAllTitle();
        }
        // Every menu item is reported as handled.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sending resumes while the picker is in the foreground; onPause stops it again, so the
        // two calls stay paired.
        helper.resumeSending(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        helper.stopSending();
    }
}
