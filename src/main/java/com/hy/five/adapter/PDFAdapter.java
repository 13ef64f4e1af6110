/*
 * Fills a RecyclerView with MVConfigInfo entries, showing each entry's name and a yes or no check
 * text picked from its enabled flag. onCreateViewHolder inflates a row and makes the adapter that
 * row's click listener. onBindViewHolder fills the row and stores its position as the row's tag.
 * onClick reads the tag back and forwards the position to clickListener, which is assigned from
 * outside and skipped while null.
 */
package com.hy.five.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hy.five.R;

import app.listener.ItemClickListener;
import app.gl.frame.MVConfigInfo;

import java.util.List;

public class PDFAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<MVConfigInfo> pdfFiles;
    public ItemClickListener clickListener;

    public PDFAdapter(Context context, List<MVConfigInfo> objects) {
        this.context = context;
        // The caller's list is kept by reference, so its size and contents at bind time decide
        // what each row shows.
        this.pdfFiles = objects;
    }

    @Override
    public int getItemCount() {
        return pdfFiles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PDFHolder Pdfholder = (PDFHolder) holder;
        Pdfholder.pdfName.setText(pdfFiles.get(position).name);
        Log.i("TAG", "onBindViewHolder position:" + position + " file.exists():" + pdfFiles.get(position).enabled);
        if (!pdfFiles.get(position).enabled) {
            Pdfholder.checkTv.setText(context.getString(R.string.book_shelf_book_check_no));
        } else {
            Pdfholder.checkTv.setText(context.getString(R.string.book_shelf_book_check_yes));
        }
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The cast relies on the Integer tag set in onBindViewHolder, so the reported position
            // is the one from the row's last bind.
            clickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.export_pdf_item_layout, parent, false);
        view.setOnClickListener(this);
        return new PDFHolder(view);
    }

    public class PDFHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pdfName)
        public TextView pdfName;
        @BindView(R.id.checkTv)
        public TextView checkTv;

        public PDFHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
