/*
 * Shows the bundled terms and conditions in a list under a toolbar with a back arrow. onCreateView
 * sets up the toolbar and titles and starts loadTC, which reads the raw tc JSON resource off the
 * main thread and flattens the values of every object in its array into list. loadTC then installs
 * a vertical layout manager and a TCAdapter over that list on the main thread. The options menu
 * inflates the main menu but hides the cart action.
 */
package com.priralio.vestigedeal.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.TCAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermsAndConditions extends Fragment {

    Toolbar toolbar;

    TextView main_title;

    RecyclerView textView;

    ArrayList<String> list;

    TextView header;

    LinearLayoutManager mLayoutManager;
    TCAdapter mAdapter;

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Terms And Conditions Page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);

        toolbar = (Toolbar)rootView.findViewById(R.id.tool_bar_termsAndCondition);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

        main_title = (TextView)rootView.findViewById(R.id.main_title);

        main_title.setText("Terms & Conditions");

        header = (TextView)rootView.findViewById(R.id.header);

        header.setText("Best Deal Terms & Conditions");

        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow defers to the activity's own back handling.
                getActivity().onBackPressed();
            }
        });

        // Starting the task before textView is assigned still works: onPostExecute runs on the
        // main thread, which stays busy in this method until it returns, so textView is set by
        // then.
        new loadTC().execute();

        textView=(RecyclerView)rootView.findViewById(R.id.tc);

        return rootView;
    }

    class loadTC extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params) {

            try {
                JSONArray jsonArray = new JSONArray(readJson(getActivity(),R.raw.tc));
                int count = jsonArray.length();

                list = new ArrayList<>();

                for(int i=0; i<count;i++)
                {
                    // Each element is read as a string and parsed again as an object, and all its
                    // values are appended in the order keys() yields; for example,
                    // [{"a":"x","b":"y"},{"c":"z"}] gives x, y, z.
                    String json = jsonArray.getString(i);
                    JSONObject jsonObject = new JSONObject(json);
                    Iterable<? extends String> iterable = iterate(jsonObject.keys());

                    for(String jobj : iterable)
                        list.add(jsonObject.getString(jobj));
                }
            } catch (JSONException e) {
                // A parse error stops the loop, leaving list with the values gathered so far.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Wraps the iterator so that for-each can use it; the same iterator is returned each time,
         * so the result can be walked only once.
         */
        private Iterable<? extends String> iterate(final Iterator<String> i) {
            return new Iterable<String>() {
                public Iterator<String> iterator() {
                    return i;
                }
            };
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            textView.setLayoutManager(mLayoutManager);
            textView.setItemAnimator(new DefaultItemAnimator());

            TCAdapter adapter = new TCAdapter(getActivity(),list);
            textView.setAdapter(adapter);
        }
    }

    /**
     * Reads a raw resource as UTF-8 text in 1024-character chunks; on a read error it logs and
     * returns whatever text was gathered before the failure.
     */
    public static String readJson(Context context, int fileID){
        InputStream inputStream = context.getResources().openRawResource(fileID);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in finally, so it is released on both normal and failed
                // reads.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String jsonString = writer.toString();
        return jsonString;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem items = menu.findItem(R.id.action_cart);
        // The cart action from the shared menu is hidden on this screen.
        items.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
