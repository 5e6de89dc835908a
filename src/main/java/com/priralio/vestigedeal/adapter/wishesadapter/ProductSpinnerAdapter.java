/*
 * Supplies spinner rows for a list of Datum items and shows each item's category name. The closed
 * spinner and every drop-down row come from one private builder. It looks the item up in the
 * constructor's list and fills the single TextView of the spinner_item_help layout.
 */
package com.priralio.vestigedeal.adapter.wishesadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.wishes.Datum;

import java.util.ArrayList;

public class ProductSpinnerAdapter extends ArrayAdapter<Datum> {
    ArrayList<Datum> objects;
    /**
     * Field initializers run after super(ctx, 0, objects) returns, so getContext() already yields
     * ctx here.
     */
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public ProductSpinnerAdapter(Context ctx, ArrayList<Datum> objects) {
        // Layout resource 0 is acceptable because both row methods are overridden and never reach
        // the superclass's own row inflation.
        super(ctx, 0, objects);
        this.objects = objects;
    }


    @Override
    public Datum getItem(int position) {
        return objects.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowItemSpinner(convertView, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowItemSpinner(convertView, position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    private View rowItemSpinner(View convertView, int position) {

        Datum item = getItem(position);


        // A new row is inflated with a null parent on every call, so the root's layout parameters
        // are not resolved against the spinner.
        View vi = inflater.inflate(R.layout.spinner_item_help, null, false);
        TextView text = vi.findViewById(R.id.textView);
        text.setText(item.getCategoryName());


        return vi;

    }

}
