/*
 * Feeds cancel-order reasons to a spinner, using the same one-line row for the closed spinner and
 * for its drop-down list. Each row shows the subject of the reason at that position, read from the
 * list passed to the constructor.
 */
package com.priralio.vestigedeal.adapter.account.myorders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.model.myaccount.myorder.ReasonListArray;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import java.util.ArrayList;

public class CancelOrderReason extends ArrayAdapter<ReasonListArray> {
    ArrayList<ReasonListArray> objects;
    DataBaseCurdOperation dataBaseCurdOperation;
    ClickListenerView clickListenerView;
    MyPrefs myPrefs;
    /**
     * Field initialisers run after the super call has stored the context, so getContext already
     * returns it here.
     */
    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    public CancelOrderReason(Context context, ArrayList<ReasonListArray> objects, ClickListenerView clickListenerView) {
        super(context, 0, objects);
        this.myPrefs = new MyPrefs(context);
        this.clickListenerView = clickListenerView;
        this.objects = objects;
        dataBaseCurdOperation = new DataBaseCurdOperation(context);
    }
    @Override
    public ReasonListArray getItem(int position) {
        // Reads the list given to the constructor by index; a position outside that list throws.
        return objects.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowItemSpinner(convertView,position);
    }
    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        return rowItemSpinner(convertView,position);
    }
    @Override
    public int getCount() {
        return super.getCount();
    }
    private View rowItemSpinner(View convertView, final int position) {
        ReasonListArray curent = getItem(position);
        // Inflates a new row on each call without attaching it to a parent; convertView is not
        // used.
        View row = layoutInflater.inflate(R.layout.spinnerrow_cancelorder,null,false);
        TextView label=(TextView)row.findViewById(R.id.textview);
        // The empty-string prefix turns a null subject into the text "null" instead of throwing.
        label.setText("" + curent.getSubject() );
        return row;
    }
}
