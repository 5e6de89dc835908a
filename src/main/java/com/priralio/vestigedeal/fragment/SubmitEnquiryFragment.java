/*
 * Shows a help-enquiry form. It loads subject categories from the server into a spinner and
 * collects a description of up to 1000 characters. For the category keyed "1" it also requires at
 * least one of two images. It then posts everything as one request and opens a thank-you screen on
 * success. Each image slot fills through a chain of storage and camera permission checks handled
 * by one shared listener, ending in a picker activity. The picker's result arrives directly or
 * through an event bus registered between onStart and onStop. Picked images are saved as JPEG
 * files whose paths, kept in imageUrlOne and imageUrlTwo, submitHelpEnquiry reads when it builds
 * the request.
 */
package com.priralio.vestigedeal.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.ActivityResultBus;
import com.priralio.vestigedeal.activity.ActivityResultEvent;
import com.priralio.vestigedeal.activity.EnquiryThankYouActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.helper.permissionhelpers.PermissionHandlerUpdated;
import com.priralio.vestigedeal.helper.permissionhelpers.PermissionsResultListener;
import com.priralio.vestigedeal.model.SubmitEnquiryHelpContentDTO;
import com.priralio.vestigedeal.util.ConnectionDetector;
import com.priralio.vestigedeal.util.ImagePicker;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is also the click listener for the two picker slots and their two delete buttons,
 * which onClick tells apart by view id.
 */
public class SubmitEnquiryFragment extends Fragment implements View.OnClickListener {

    Spinner spinner;
    Toolbar toolbar;
    private SharedPreferences sharedPreferences;
    EditText input_description_wish;
    TextView txt_char_left, main_title;
    ImageView image_drop;
    Button btn_category_submit;
    /**
     * The spinner's entries: the values of categoryMap in the map's own order. It stays null until
     * getCategories succeeds with a non-empty map.
     */
    List<String> categories ;
    /**
     * Maps category id to display name, as returned by getCategories. The spinner listener
     * searches its values to turn a selected name back into the id sent as the request's subject.
     */
    private LinkedHashMap<String, String> categoryMap;
    String description;
    /**
     * category_id stays null until a spinner selection matches a value in categoryMap. The id "1"
     * is the one that shows the upload block and makes an image mandatory on submit.
     */
    String item,category_id, customerID,customerEmailID;
    ProgressBar progressBar;
    private ConnectionDetector cd;
    private Boolean isInternetPresent;
    int height;
    int width;
    LinearLayout camera1,camera2,lay_image_holder, lay_img_upload;
    /**
     * These request codes tell onActivityResult which slot a picked image belongs to:
     * PICK_IMAGE_ID fills slot one and PICK_IMAGE_ID1 fills slot two.
     */
    private static final int PICK_IMAGE_ID = 234;
    private static final int PICK_IMAGE_ID1 = 235;
    /**
     * Name of the file in the external storage root that onActivityResult reads back when a picker
     * result comes with no intent data.
     */
    private final static String TEMP_IMAGE_NAME = "tempImage";
    /**
     * There is one camera code and one storage code per slot. resultListener switches on these
     * codes to continue the matching slot's permission chain.
     */
    private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 2378;
    private final int REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE = 9876;
    private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS1 = 2379;
    private final int REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE1 = 9870;
    TextView cam_text1,cam_text2;
    ImageView img_upload1,img_upload2,imv_cam1,imv_cam2;
    RelativeLayout rel_gl_image1,rel_gl_image2;
    ImageView imv_del1,imv_del2;
    /**
     * Paths of the saved JPEGs for the two slots, where null means the slot is empty. The submit
     * check reads them, and submitHelpEnquiry turns the non-null ones into upload files.
     */
    private String imageUrlOne = null;
    private String imageUrlTwo = null;
    MyPrefs myPrefs;
    /**
     * Name of the private preferences file from which onCreateView reads the stored customer id.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    TextView request_id;

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view each time the fragment resumes, not only on first creation.
        MyApplication.getInstance().trackScreenView("Submit Enquiry Page");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the host's search action
        // would stay visible over this form.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The item comes from the menu the host has already inflated. It is hidden only while this
        // fragment contributes to the options menu.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // myPrefs is created here because createImageFile writes the saved image path through it.
        // Any image saved before this point would have no prefs object.
        final View view = inflater.inflate(R.layout.help_submit_enquiry, container, false);
        myPrefs = new MyPrefs(getActivity());
        displayMetrics();
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_submit_enquiry);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        main_title = (TextView) view.findViewById(R.id.main_title);
        main_title.setText("Submit Enquiry/Contact Us");
        txt_char_left = (TextView) view.findViewById(R.id.txt_char_left);
        image_drop = (ImageView) view.findViewById(R.id.image_drop);
        spinner = (Spinner) view.findViewById(R.id.spinner_category);
        camera1 = (LinearLayout) view.findViewById(R.id.rel_camera1);
        camera2 = (LinearLayout) view.findViewById(R.id.rel_camera2);
        lay_image_holder = (LinearLayout) view.findViewById(R.id.lay_image_holder);
        cam_text1 = (TextView) view.findViewById(R.id.cam_text1);
        cam_text2 = (TextView) view.findViewById(R.id.cam_text2);
        img_upload1 = (ImageView) view.findViewById(R.id.img_upload1);
        img_upload2 = (ImageView) view.findViewById(R.id.img_upload2);
        rel_gl_image1 = (RelativeLayout) view.findViewById(R.id.rel_galleryimg1);
        rel_gl_image2 = (RelativeLayout) view.findViewById(R.id.rel_galleryimg2);
        imv_cam1 = (ImageView) view.findViewById(R.id.imv_cam1);
        imv_cam2 = (ImageView) view.findViewById(R.id.imv_cam2);
        imv_del1 = (ImageView) view.findViewById(R.id.imv_del1);
        imv_del2 = (ImageView) view.findViewById(R.id.imv_del2);
        lay_img_upload = (LinearLayout) view.findViewById(R.id.lay_img_upload);

        // Set left navigation listener for Toolbar
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        /** Networking Code Starts Here **/
        cd = new ConnectionDetector(getActivity());
        // Categories are fetched only if a connection exists when the view is created. Otherwise
        // the spinner stays empty, and category_id stays null until the view is built again.
        isInternetPresent = cd.isConnectingToInternet();
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // An empty string is used when no customer id is stored, and that value is sent unchanged
        // as customer_id.
        customerID = sharedPreferences.getString("customerID", "");
        customerEmailID = MyApplication.emailID;
        Logger.info("VBD", "Customer ID for Help Submit Enquiry :" + customerID);
        Logger.info("VBD","Customer Email ID for Make a wish :" +customerEmailID);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        if (isInternetPresent) {
            getCategories();
        } else {
            Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
        }



        image_drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the drop-down arrow image opens the spinner's list, the same as tapping
                // the spinner itself.
                spinner.performClick();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                item = parent.getItemAtPosition(position).toString();

                // Scans keys in map order for the first whose name equals the selection, ignoring
                // case. For example, with {"1":"Return","2":"Other"}, picking "Other" hides the
                // upload block and sets category_id to "2", while picking "Return" shows it. Only
                // the matching key decides the final visibility. If no name matches, every pass
                // hides the block and category_id keeps its earlier value.
                for(String key : categoryMap.keySet()) {
                    boolean isValueFound = categoryMap.get(key).equalsIgnoreCase(item);
                    if(isValueFound && key.equals("1")){
                        lay_img_upload.setVisibility(View.VISIBLE);
                    } else {
                        lay_img_upload.setVisibility(View.GONE);
                    }
                    if(isValueFound) {
                        category_id = key;
                        break;
                    }
                }
                Logger.info("VBD", "Category Name :" +item);
                Logger.info("VBD", "Category ID :" +category_id);

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        input_description_wish = (EditText) view.findViewById(R.id.input_description_wish);
        input_description_wish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is not clamped. At 1005 characters it shows "Characters Left : -5",
                // and the 1000 limit itself is enforced only by the submit check.
                txt_char_left.setText("Characters Left : " + (1000 - s.length()));
            }
        });

        btn_category_submit = (Button) view.findViewById(R.id.btn_category_submit);

        btn_category_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before validation so that the toasts that follow are not
                // covered by it.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                description = input_description_wish.getText().toString();
                // Connectivity is checked again on every tap, because the result stored in
                // onCreateView may be stale.
                cd = new ConnectionDetector(getActivity());
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {
                    // The checks run in a fixed order: connection, then the image rule for
                    // category "1", then a non-empty description, then length. So with category
                    // "1", no images and a blank description, the user sees only the image
                    // message.
                    if (category_id != null && category_id.equals("1") && (imageUrlOne == null && imageUrlTwo == null)) {
                        Toast.makeText(getActivity(), "Please upload at least one image for Return.", Toast.LENGTH_SHORT).show();
                    } else if (description != null && !description.isEmpty()) {
                        if (description.length() > 1000) {
                            Toast.makeText(getActivity(), "Description should not be more than 1000 Characters.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The button is disabled and greyed so that a second tap cannot start
                            // another request while one is running. Both callbacks in
                            // submitHelpEnquiry restore it.
                            btn_category_submit.setEnabled(false);
                            btn_category_submit.setClickable(false);
                            btn_category_submit.setBackgroundColor(Color.GRAY);
                            submitHelpEnquiry(description, category_id, customerID);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please enter description.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // hideKeyboard runs on every focus change, whether the field is gaining or losing focus.
        input_description_wish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(v);
            }
        });

        // These four views share this fragment's onClick, which routes them by id.
        camera1.setOnClickListener(this);
        camera2.setOnClickListener(this);
        imv_del1.setOnClickListener(this);
        imv_del2.setOnClickListener(this);

        return view;
    }

    /**
     * Slot two's camera check. The view argument is not used, so resultListener can call this with
     * null after a grant, and the check simply runs again.
     */
    private void checkCameraPermission1(View view) {

        if (PermissionHandlerUpdated.getInstance().isPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
            onPickImage2();
        } else {
            PermissionHandlerUpdated.getInstance().requestPermission(getActivity(), Manifest.permission.CAMERA
                    , REQUEST_CODE_ASK_CAMERA_PERMISSIONS1, resultListener);
        }
    }

    /**
     * Slot one's camera check. If the permission is already held it opens the picker at once;
     * otherwise it asks, and resultListener continues the chain under
     * REQUEST_CODE_ASK_CAMERA_PERMISSIONS.
     */
    private void checkCameraPermission(View view) {

        if (PermissionHandlerUpdated.getInstance().isPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
            onPickImage();
        } else {
            PermissionHandlerUpdated.getInstance().requestPermission(getActivity(), Manifest.permission.CAMERA
                    , REQUEST_CODE_ASK_CAMERA_PERMISSIONS, resultListener);
        }
    }

    /**
     * One listener serves all four request codes. For slot one, a storage grant leads to
     * checkCameraPermission and a camera grant to onPickImage. For slot two, a storage grant goes
     * straight to onPickImage2, and a camera grant goes through checkCameraPermission1, which
     * checks again and then picks. A denial ends the chain.
     */
    PermissionsResultListener resultListener = new PermissionsResultListener() {
        @Override
        public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
            switch (requestCode) {
                case REQUEST_CODE_ASK_CAMERA_PERMISSIONS: {
                    if (isPermissionGranted) {
                        onPickImage();
                    }
                    break;
                }
                case REQUEST_CODE_ASK_CAMERA_PERMISSIONS1: {
                    if (isPermissionGranted) {
                        checkCameraPermission1(null);
                    }
                    break;
                }
                case REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE: {
                    if (isPermissionGranted) {
                        checkCameraPermission(null);
                    }
                    break;
                }
                case REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE1: {
                    if (isPermissionGranted) {
                        onPickImage2();
                    }
                    break;
                }

            }
        }

        @Override
        public void onPermissionDeny(int request_code) {

        }


        @Override
        public void shouldShowPermissionRequestReason(int requestCode) {
            switch (requestCode) {
                case REQUEST_CODE_ASK_CAMERA_PERMISSIONS:
                    PermissionHandlerUpdated.getInstance().requestPermissionAfterShowReason(
                            getActivity(), Manifest.permission.CAMERA
                            , REQUEST_CODE_ASK_CAMERA_PERMISSIONS, resultListener);
                    break;
                case REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE:
                    PermissionHandlerUpdated.getInstance().requestPermissionAfterShowReason(
                            getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE, resultListener);
                    break;
                case REQUEST_CODE_ASK_CAMERA_PERMISSIONS1:
                    PermissionHandlerUpdated.getInstance().requestPermissionAfterShowReason(
                            getActivity(), Manifest.permission.CAMERA
                            , REQUEST_CODE_ASK_CAMERA_PERMISSIONS1, resultListener);
                    break;
                case REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE1:
                    PermissionHandlerUpdated.getInstance().requestPermissionAfterShowReason(
                            getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE1, resultListener);
                    break;

            }
        }

    };

    private void onPickImage2() {
        // The request code is the only thing linking this picker result to slot two in
        // onActivityResult.
        startActivityForResult(ImagePicker.getPickImageIntent(getActivity()), PICK_IMAGE_ID1);

    }

    public void onPickImage() {
        // Uses the same picker intent as slot two, but with PICK_IMAGE_ID, so the result fills
        // slot one.
        startActivityForResult(ImagePicker.getPickImageIntent(getActivity()), PICK_IMAGE_ID);
}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap myBitmap = null;

        try{
            switch (requestCode) {

                case PICK_IMAGE_ID1:
                    if (Activity.RESULT_OK == resultCode){

                        if (data == null) {
                            // With no intent data, the image is read back from the temp file in
                            // the external storage root through the content resolver.
                            Uri takenPhotoUri = Uri.fromFile(getTempFile(getActivity()));
                            try {
                                myBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), takenPhotoUri);
                            } catch (IOException e) {

                                e.printStackTrace();
                            }
                        } else {
                            //get the bitmap from captured intent
                            myBitmap = ImagePicker.getImageFromResult(getActivity(), resultCode, data);
                        }

                        // If no bitmap could be produced, the slot is left untouched: the
                        // placeholder stays visible and imageUrlTwo keeps its earlier value.
                        if(myBitmap != null) {
                            img_upload2.setVisibility(View.GONE);
                            cam_text2.setVisibility(View.GONE);
                            rel_gl_image2.setVisibility(View.VISIBLE);
                            imv_cam2.setImageBitmap(myBitmap);
                            Logger.error("AndroidBitmap1", "" + myBitmap);
                            // Each slot saves under its own fixed name, so a new pick for slot two
                            // replaces that slot's earlier file instead of adding a new one.
                            File f = saveBitmap(myBitmap, "vestige_quality_one");
                            imageUrlTwo = f.getPath();
                        }
                    }

                    break;

                case PICK_IMAGE_ID:
                    if (Activity.RESULT_OK == resultCode){

                        if (data == null) {
                            Uri takenPhotoUri = Uri.fromFile(getTempFile(getActivity()));
                            try {
                                myBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), takenPhotoUri);
                            } catch (IOException e) {

                                e.printStackTrace();
                            }
                        } else {
                            //get the bitmap from captured intent
                            myBitmap = ImagePicker.getImageFromResult(getActivity(), resultCode, data);
                        }

                        if(myBitmap != null) {

                            // Filling slot one changes the holder's background and reveals the
                            // slot-two picker (camera2). Deleting slot one while slot two is empty
                            // hides that picker again.
                            lay_image_holder.setBackgroundColor(Color.parseColor("#F2F2F2"));
                            camera2.setVisibility(View.VISIBLE);
                            img_upload1.setVisibility(View.GONE);
                            cam_text1.setVisibility(View.GONE);
                            rel_gl_image1.setVisibility(View.VISIBLE);
                            Logger.error("AndroidBitmap", "" + myBitmap);
                            imv_cam1.setImageBitmap(myBitmap);
                            File f = saveBitmap(myBitmap, "vestige_quality");
                            imageUrlOne = f.getPath();

                        }
                    }
                    break;

                default:
                    // Request codes other than the two picker codes are passed on to the
                    // superclass.
                    super.onActivityResult(requestCode, resultCode, data);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same fixed path on every call, in the external storage root, and makes sure its
     * parent directory exists.
     */
    private static File getTempFile(Context context) {
        // Temporary capture file in the external storage root

        File imageFile = null;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            imageFile = new File(Environment.getExternalStorageDirectory(),TEMP_IMAGE_NAME);
        }

        if( imageFile.getParentFile() != null)
            imageFile.getParentFile().mkdirs();
        else
            imageFile.mkdirs();

        return imageFile;
    }

    /**
     * Asks createImageFile for a path in the app's external album directory and falls back to the
     * cache directory with the same title if that throws. Any existing file at the path is deleted
     * first, then the bitmap is written as JPEG at quality 100. A write error is only logged, and
     * the file is returned either way.
     */
    private File saveBitmap(Bitmap bm, String title) {
        OutputStream outStream = null;
        File file = null;
        try {
            file = createImageFile(title);
        } catch (Exception e) { file = new File(getActivity().getCacheDir(), title + ".jpg"); }

        if (file.exists()) {
            file.delete();
        }
        try {
            outStream = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try { outStream.close(); } catch (IOException e) { }
            }
        }
        return file;
    }

    /**
     * Shows the spinner-style progress bar and the blocking overlay, then requests the help
     * subjects. The overlay and the progress bar are released in every callback.
     */
    public void getCategories() {

        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // A non-cancelable full-screen panel dialog blocks touches while the request runs. It is
        // dismissed in both the success and the failure callback.
        final Dialog mOverlayDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
        mOverlayDialog.setCancelable(false);
        mOverlayDialog.show();
        RestMagentoClient.get("getHelpSubjects/", null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Only a "status" equal to "success" (ignoring case) fills the spinner. A
                    // missing status field throws JSONException, which is caught below, so the
                    // overlay is still dismissed.
                    if (response != null && response.getString("status").equalsIgnoreCase("success")) {
                        SubmitEnquiryHelpContentDTO submitEnquiryHelpContentDTO = new ObjectMapper().readValue(response.toString(), SubmitEnquiryHelpContentDTO.class);

                        if (submitEnquiryHelpContentDTO != null) {
                           categoryMap = submitEnquiryHelpContentDTO.getData();
                            if (categoryMap != null && !categoryMap.isEmpty()) {
                                categories = new ArrayList<String>(categoryMap.values());
                            }
                        }
                        // The adapter is built only while the fragment is still attached, because
                        // the response can arrive after the user has left the screen.
                        if ((categories != null && !categories.isEmpty()) && (getActivity() != null)) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_list_item_1, android.R.id.text1, categories);

                        spinner.setAdapter(adapter);
                        }
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Could not get categories from API", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Cleanup sits after the try/catch so that a parse error still hides the progress
                // bar and releases the blocking overlay.
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Could not get categories from API", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // The JSON-body failure is routed into the string overload, so a single path shows
                // the toast and releases the overlay and progress bar.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, t);
            }
        });
    }

    /**
     * category is the id taken from categoryMap, not the display name. File objects are created
     * only for slots with a saved path; an empty slot leaves its upload variable null.
     */
    public void submitHelpEnquiry(final String description, final String category, final String customerID) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        final Dialog mOverlayDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
        mOverlayDialog.setCancelable(false);
        mOverlayDialog.show();

        Logger.error("AndroidimageUrlTwo", "imageUrlOne" + imageUrlOne + "imageUrlTwo" + imageUrlTwo);

        File file = null;
        File file1 = null;
        RequestParams requestParams = new RequestParams();
        try {
            if (imageUrlOne != null) {
                file = new File(imageUrlOne);
            }
            if (imageUrlTwo != null) {
                file1 = new File(imageUrlTwo);
            }
            // Each field goes into one RequestParams object. The catch around these calls means a
            // failure adding a field is only logged, and the post still goes out.
            requestParams.put("customer_id", customerID);
            requestParams.put("source", "Android");
            requestParams.put("app_version","6.9");
            requestParams.put("subject", category);
            requestParams.put("description", description);
            requestParams.put("upload_image1", file);
            requestParams.put("upload_image2", file1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts the form to the addHelpQuery endpoint. The handler must re-enable the submit
        // button on both success and failure, because the click handler disabled it.
        RestMagentoClient.post("addHelpQuery", requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Logger.info("VBD", "addHelpQuery Response :" + response);
                    // On a "success" status, the response's data map is read for "request_id",
                    // which is passed to the thank-you screen as an extra.
                    if (response != null && response.getString("status").equalsIgnoreCase("success")) {
                        SubmitEnquiryHelpContentDTO submitEnquiryHelpContentDTO = new ObjectMapper().readValue(response.toString(), SubmitEnquiryHelpContentDTO.class);

                        if (submitEnquiryHelpContentDTO != null) {
                            categoryMap = submitEnquiryHelpContentDTO.getData();
                            if (categoryMap != null && !categoryMap.isEmpty()) {

                                String requestId =  categoryMap.get("request_id");
                                Intent intent = new Intent(getActivity(), EnquiryThankYouActivity.class);
                                // These flags clear the current task, so the thank-you activity
                                // becomes its only activity and Back does not return to this form.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("request_id", requestId);
                                startActivity(intent);
                            }
                        }

                        // The description is cleared on any success status, even when the data map
                        // is empty and no thank-you screen opens.
                        input_description_wish.setText("");
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Problem submitting the Enquiry", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Whatever the outcome of the parsing, the progress bar and overlay are released
                // and the button gets back its enabled state and normal background.
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
                btn_category_submit.setEnabled(true);
                btn_category_submit.setClickable(true);
                btn_category_submit.setBackgroundResource(R.drawable.button_addtocart);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Logger.info("VBD", "addHelpQuery Response :" + res);
                // The error body is logged and the stack trace printed before the toast and
                // cleanup that mirror the success path.
                t.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Problem submitting the Enquiry", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
                btn_category_submit.setEnabled(true);
                btn_category_submit.setClickable(true);
                btn_category_submit.setBackgroundResource(R.drawable.button_addtocart);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, t);
            }
        });
    }


    /**
     * Hides the soft keyboard using the window token of the given view, passing no flags.
     */
    public void hideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }

    public void displayMetrics() {

        // Stores the screen size in pixels into width and height.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /**
     * Also records the file's absolute path in MyPrefs. Every save overwrites that stored value,
     * so it always holds the most recently saved image's path.
     */
    private File createImageFile(String imageName) throws Exception {
        File file = new File(createAppAlbumDirectory(), imageName+".jpg");
        myPrefs.setImg_path(file.getAbsolutePath());
        return file;
    }

    /**
     * The directory is created, with an empty .nomedia file inside it, only when it does not yet
     * exist. The .nomedia file marks the folder for the media scanner to skip.
     */
    private File createAppAlbumDirectory() throws Exception {

        File file = new File(Environment.getExternalStorageDirectory(), "Vestige");
        if (!file.exists()) {
            file.mkdirs();
            File noMediaFile = new File(file, ".nomedia");
            noMediaFile.createNewFile();
        }

        return file;
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of the first row. A
     * null URI returns null, and a null cursor falls back to the URI's own path.
     */
    private String getPath(Uri uri) {

        if (uri == null) {

            return null;
        }

        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();
            return cursor.getString(columnIndex);

        }
        return uri.getPath();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Results are delivered through the bus only while the fragment is started. onStop
        // unregisters the same subscriber object.
        ActivityResultBus.getInstance().register(mActivityResultSubscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityResultBus.getInstance().unregister(mActivityResultSubscriber);
    }

    /**
     * Event bus subscriber that forwards activity results to onActivityResult().
     */
    private Object mActivityResultSubscriber = new Object() {
        @Subscribe
        public void onActivityResultReceived(ActivityResultEvent event) {
            int requestCode = event.getRequestCode();
            int resultCode = event.getResultCode();
            Intent data = event.getData();
            onActivityResult(requestCode, resultCode, data);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rel_camera1:
                // Slot one first needs storage permission, then camera permission. If storage is
                // missing, the chain resumes in resultListener under
                // REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE.
                if (PermissionHandlerUpdated.getInstance().isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    checkCameraPermission(view);
                }
                else {
                    PermissionHandlerUpdated.getInstance().requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE, resultListener);
                }
                break;
            case R.id.rel_camera2:
                // Slot two's chain follows the same order, using its own storage code,
                // REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE1.
                if (PermissionHandlerUpdated.getInstance().isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    checkCameraPermission1(view);
                }
                else {
                    PermissionHandlerUpdated.getInstance().requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , REQUEST_STORAGE_PERMISSION_BEFORE_CAPTURE1, resultListener);
                }
                break;
            case R.id.imv_del1:
                // When slot two holds an image, deleting slot one moves slot two's file onto slot
                // one's and a half-size preview into slot one and empties slot two, so images
                // always fill slot one first. Slot one is cleared, and the second picker hidden,
                // only when slot two is empty.
                if(imageUrlTwo != null) {
                    try {

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        File f = new File(imageUrlTwo);
                        options.inSampleSize = 2;
                        Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                        imv_cam1.setImageBitmap(bm);
                        imageUrlTwo = null;
                        rel_gl_image1.setVisibility(View.VISIBLE);
                        camera2.setVisibility(View.VISIBLE);
                        imv_cam2.setImageBitmap(null);
                        img_upload2.setVisibility(View.VISIBLE);
                        rel_gl_image2.setVisibility(View.GONE);
                        cam_text2.setVisibility(View.VISIBLE);
                        f.renameTo(new File(imageUrlOne));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    imv_cam1.setImageBitmap(null);
                    rel_gl_image1.setVisibility(View.GONE);
                    img_upload1.setVisibility(View.VISIBLE);
                    cam_text1.setVisibility(View.VISIBLE);
                    imageUrlOne = null;
                    lay_image_holder.setBackgroundColor(Color.parseColor("#ffffff"));
                    camera2.setVisibility(View.GONE);
                }
                break;
            case R.id.imv_del2:

                // Deleting slot two resets only that slot to its placeholder. Slot one and the
                // slot-two picker stay visible.
                imv_cam2.setImageBitmap(null);
                img_upload2.setVisibility(View.VISIBLE);
                rel_gl_image2.setVisibility(View.GONE);
                cam_text2.setVisibility(View.VISIBLE);
                imageUrlTwo = null;
                break;

        }
    }
}
