/*
 * Fills a dish form, for a new dish or an existing one, and posts it through RequsetTool to
 * food_save; the reply returns through the IServerView callbacks, which reload the menu and close
 * the popup on success. Pictures go from takePhoto or the gallery pick, through the host activity,
 * into setImage or setImageLuban, where setPickedImage downsizes them and keeps a Base64 JPEG in
 * imageData. Labels come back from the label screen into setLabel. The image and label entry
 * points touch views, so onCreate must have run first.
 */
package com.alritro.qfxmerchantapplication.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.SelectScanCodeLabelListActivity;
import com.alritro.qfxmerchantapplication.bean.PublicBean;
import com.alritro.qfxmerchantapplication.bean.ScanCodeFoodListSettingBean;
import com.alritro.qfxmerchantapplication.service.scanCodeILabelIds.IScanCodeLabelIds;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.viewModel.ScanCodeFoodModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Popup to add a dish ("+" tile) or edit one: name, category, image, specs and labels. Camera and
 * gallery results come back through ScanCodeFoodActivity (request codes 1 and 2).
 */
public class AddScanCodeFoodDilog extends CenterPopupView implements IServerView, IScanCodeLabelIds {
    /** Longest side, in pixels, of an uploaded dish image. */
    private static final int MAX_IMAGE_SIDE = 640;

    private TextView mAddScanCodeFoodTitle;
    private EditText mAddScanCodeFoodName;
    private Spinner mAddScanCodeFoodType;
    private ImageView mAddScanCodeFoodImage;
    private TextView mAddScanCodeFoodLabel;
    private AddScanCodeSpecsInfoView mAddScanCodeFoodSpecs;

    private final Activity activity;
    private final ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean dish;
    private final boolean isAdd;
    private final List<String> categoryNames;
    private final ScanCodeFoodModel scanCodeFoodModel;
    private final String categoryName;
    /** Base64 JPEG of a newly picked image; null keeps the dish's current image. */
    private String imageData;
    /** Label ids joined by commas, or null for none. */
    private String labelIds;
    private ProgressDialog progressDialog;

    /**
     * @param dish          the dish to edit, or the "+" placeholder when isAdd
     * @param categoryNames the menu's category names, in list order
     * @param categoryName  the category the dish or the "+" tile sits in
     */
    public AddScanCodeFoodDilog(Context context, Activity activity, ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean dish,
                                boolean isAdd, List<String> categoryNames, ScanCodeFoodModel scanCodeFoodModel, String categoryName) {
        super(context);
        this.activity = activity;
        this.dish = dish;
        this.isAdd = isAdd;
        this.categoryNames = categoryNames;
        this.scanCodeFoodModel = scanCodeFoodModel;
        this.categoryName = categoryName;
        // Only an edited dish starts with its saved labels; a new dish starts with null, which
        // shows the prompt.
        if (!isAdd) {
            labelIds = dish.getLabel_ids();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.add_scan_code_food_dilog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mAddScanCodeFoodTitle = findViewById(R.id.AddScanCodeFoodTitle);
        mAddScanCodeFoodName = findViewById(R.id.AddScanCodeFoodName);
        mAddScanCodeFoodType = findViewById(R.id.AddScanCodeFoodType);
        mAddScanCodeFoodImage = findViewById(R.id.AddScanCodeFoodImage);
        mAddScanCodeFoodLabel = findViewById(R.id.AddScanCodeFoodLabel);
        mAddScanCodeFoodSpecs = findViewById(R.id.AddScanCodeFoodSpecs);
        Button mAddScanCodeFoodCamera = findViewById(R.id.AddScanCodeFoodCamera);
        Button mAddScanCodeFoodAlbum = findViewById(R.id.AddScanCodeFoodAlbum);
        Button mAddScanCodeFoodClose = findViewById(R.id.AddScanCodeFoodClose);
        Button mAddScanCodeFoodSave = findViewById(R.id.AddScanCodeFoodSave);

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, categoryNames);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAddScanCodeFoodType.setAdapter(typeAdapter);
        // Preselects categoryName by its position in the same list the adapter shows, so a tile
        // opened under a category starts on that category.
        mAddScanCodeFoodType.setSelection(categoryNames.indexOf(categoryName));

        if (isAdd) {
            mAddScanCodeFoodTitle.setText("新增商品");
            // A new dish has no pack info, so the specs view gets null.
            mAddScanCodeFoodSpecs.setScanCodeSpcesPackageData(null);
        } else {
            mAddScanCodeFoodTitle.setText("编辑商品");
            mAddScanCodeFoodName.setText(dish.getChild_name());
            ImageTool.getViewStringImage(getContext(), dish.getPack_info().getImage(), mAddScanCodeFoodImage, false, 5);
            mAddScanCodeFoodSpecs.setScanCodeSpcesPackageData(dish.getPack_info());
        }
        // Runs after the views are bound; in edit mode it already counts the dish's saved labels.
        showLabel();

        mAddScanCodeFoodCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        mAddScanCodeFoodAlbum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick result reaches the host activity under request code 2, not this popup,
                // and comes back through setImageLuban.
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
            }
        });
        mAddScanCodeFoodLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label screen hands its result back through ALLData.SCANCODE_FOOD_DILOG.
                ALLData.SCANCODE_FOOD_DILOG = AddScanCodeFoodDilog.this;
                Intent intent = new Intent(getContext(), SelectScanCodeLabelListActivity.class);
                // Sends the mid and the current labelIds, which may be null, so the label screen
                // receives this merchant and the current selection.
                intent.putExtra("mid", scanCodeFoodModel.mid);
                intent.putExtra("labelIds", labelIds);
                activity.startActivity(intent);
            }
        });
        mAddScanCodeFoodClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAddScanCodeFoodSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The file the camera writes to; FileProvider shares it from the cache "food" folder. */
    private File photoFile() {
        File dir = new File(getContext().getCacheDir(), "food");
        // Calling mkdirs on each call keeps the folder present even after the cache is cleared;
        // the fixed file name means every photo overwrites the last one.
        dir.mkdirs();
        return new File(dir, "food_image.jpg");
    }

    private void takePhoto() {
        // The authority is the package name plus ".fileprovider" and must match the app's
        // FileProvider entry, whose paths must cover the cache food folder, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", photoFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo into that content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Camera result (request code 1): reads the photo the camera wrote.
     */
    public void setImage() {
        try {
            // Reads back the fixed file that takePhoto targeted; if no photo file exists, the open
            // fails with an IOException and the alert shows.
            setPickedImage(readAll(new FileInputStream(photoFile())));
        } catch (IOException e) {
            ToastUtils.AlertDialog(getContext(), "提示", "图片读取失败");
        }
    }

    /**
     * Gallery result (request code 2): reads the picked image, scaled down like the camera one.
     */
    public void setImageLuban(Intent data) {
        try {
            // openInputStream fails with FileNotFoundException, an IOException, when the picked
            // URI cannot be opened, which leads to the same alert.
            setPickedImage(readAll(getContext().getContentResolver().openInputStream(data.getData())));
        } catch (IOException e) {
            ToastUtils.AlertDialog(getContext(), "提示", "图片读取失败");
        }
    }

    /**
     * Reads the stream to its end in 8 KB chunks and closes it in every case, even when a read
     * fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Scales the image so its longest side is at most MAX_IMAGE_SIDE, shows it and keeps it as a
     * JPEG for the save request.
     */
    private void setPickedImage(byte[] bytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved side still reaches 640. A 4000x3000 photo stops
        // at 4, since 4000/8 is 500, and decodes to about 1000x750; a longest side under 1280
        // keeps size 1.
        while (longest / (options.inSampleSize * 2) >= MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Finishes with an exact scale: the 1000x750 decode gives 640/1000 = 0.64 and becomes
        // 640x480. Images already within 640 keep their size, because scale is then at least 1.
        float scale = (float) MAX_IMAGE_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            // Math.max keeps each side at least one pixel for very thin images.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the Base64 text free of line breaks; this string goes out as image_data.
        imageData = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        mAddScanCodeFoodImage.setImageBitmap(bitmap);
    }

    @Override
    public void setLabel(String labelIds) {
        // Updates the label line at once, so it needs the views that onCreate binds.
        this.labelIds = labelIds;
        showLabel();
    }

    private void showLabel() {
        if (labelIds == null || labelIds.equals("")) {
            mAddScanCodeFoodLabel.setText("点击选择标签");
        } else {
            // Counts the comma-separated ids, so "3,7" gives 2; split drops trailing empty parts,
            // so "3,7," also gives 2.
            mAddScanCodeFoodLabel.setText("已选择标签 " + labelIds.split(",").length);
        }
    }

    private void save() {
        List specs;
        try {
            // A JSONException from the specs view is rethrown unchecked, so the save stops instead
            // of sending a partial list.
            specs = mAddScanCodeFoodSpecs.getDataList(true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // null means a row is incomplete; the specs view has already said so.
        if (specs == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // 1 adds a dish, 2 updates the dish child_id, as type does for food_type.
        map.put("type", isAdd ? 1 : 2);
        map.put("mid", scanCodeFoodModel.mid);
        if (!isAdd) {
            // Only an edit names the dish, by child_id, for the update.
            map.put("child_id", dish.getChild_id());
        }
        // Sends the selected category's name, not its position.
        map.put("type_name", String.valueOf(mAddScanCodeFoodType.getSelectedItem()));
        map.put("child_name", mAddScanCodeFoodName.getText().toString());
        // An edit keeps its current image URL; a new dish, or a dish without an image, sends "". A
        // newly picked picture travels separately as image_data.
        map.put("image", isAdd || dish.getPack_info().getImage() == null ? "" : dish.getPack_info().getImage());
        if (imageData != null) {
            map.put("image_data", imageData);
        }
        // A new dish starts with status 1; an edit keeps the dish's own status.
        map.put("status", isAdd ? 1 : dish.getPack_info().getStatus());
        // The spec rows are serialized as JSON array text.
        map.put("pack_list", new JSONArray(specs).toString());
        // Sends an empty string, rather than leaving the key out, when no labels are picked.
        map.put("label_ids", labelIds == null ? "" : labelIds);
        // Shown while the request runs; each of the two callbacks below dismisses it.
        progressDialog = ToastUtils.buildProgressDialog(progressDialog, getContext(), "正在保存", true);
        // The reply comes back to this popup through getThrowable or RequsetBeanSuccess.
        new RequsetTool(getContext(), this).getreOtherQuset(3, "/api/scan-code-food-order/admin_food_setting/food_save", map);
    }

    @Override
    public void getThrowable(Throwable throwable, String msg) {
        // save() set progressDialog before sending, so it is present here.
        progressDialog.dismiss();
        ToastUtils.AlertDialog(getContext(), "提示", "保存失败，请重试");
    }

    @Override
    public void RequsetBeanSuccess(Object response) {
        progressDialog.dismiss();
        // The response is JSON text, parsed into PublicBean for its code and message.
        PublicBean publicBean = new Gson().fromJson((String) response, PublicBean.class);
        // On 10000 the menu reloads and the popup closes; otherwise it stays open for a retry.
        if (publicBean.getCode() == 10000) {
            ToastUtils.showLong(getContext(), publicBean.getMessage());
            // Reloads the menu so the new or edited dish appears before the popup closes.
            scanCodeFoodModel.loadList();
            dismiss();
        } else {
            ToastUtils.AlertDialog(getContext(), "提示", publicBean.getMessage());
        }
    }
}
