/*
 * Links RegularFragment's rv and btnAdd fields to layout views by id, throwing if either is
 * missing or has the wrong type. unbind clears both fields and can be called only once; a second
 * call throws.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class RegularFragment_ViewBinding implements Unbinder {
  private RegularFragment target;

  public RegularFragment_ViewBinding(RegularFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    RegularFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the fragment reference so a later unbind call fails.
    this.target = null;

    target.rv = null;
    target.btnAdd = null;
  }
}
