/*
 * Supplies spinner rows for a list of Child items and shows each item's subcategory name. The
 * closed spinner and every drop-down row come from one private builder. It looks the item up in
 * the constructor's list and fills the single TextView of the spinner_item_help layout.
 */
package com.priralio.vestigedeal.adapter.wishesadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.model.wishes.Child;

import java.util.ArrayList;

public class SubSpinnerAdapter extends ArrayAdapter<Child> {
    ArrayList<Child> objects;
    /**
     * Field initializers run after super(ctx, 0, objects) returns, so getContext() already yields
     * ctx here.
     */
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public SubSpinnerAdapter(Context ctx, ArrayList<Child> objects, ViewClickListenCart relativeLayoutAddress) {
        // Layout resource 0 is acceptable because both row methods are overridden and never reach
        // the superclass's own row inflation.
        super(ctx, 0, objects);
        this.objects = objects;
    }


    @Override
    public Child getItem(int position) {
        // Indexes the same list handed to the superclass, so positions from zero up to getCount()
        // minus one line up with it.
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

        Child item = getItem(position);


        // A new row is inflated with a null parent on every call, so the root's layout parameters
        // are not resolved against the spinner.
        View vi = inflater.inflate(R.layout.spinner_item_help, null, false);
        TextView text = vi.findViewById(R.id.textView);
        text.setText(item.getSubcategoryName());


        return vi;

    }

}
