/*
 * View holder with no fields; its protected constructor passes the superclass a null item view.
 */
package com.hy.five.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class FlyRecorderPortAdapter$AreaHolder extends RecyclerView.ViewHolder {

  protected FlyRecorderPortAdapter$AreaHolder() {
    super(null);
  }
}
