package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): the settings of one
 * pick. All setters keep their value; the ones Android's gallery and camera can honour are used:
 * the kind of media, single or multiple choice, the most pictures kept, the preselected pictures,
 * and cropping to the aspect ratio (a centred cut, saved as a copy in the cache folder).
 */
public class PictureSelectionModel {
    /** The pick waiting for its result; Android's answer carries no settings back. */
    private static PictureSelectionModel pending;
    private static Intent resultData;
    private static List<LocalMedia> result;

    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    private Uri cameraUri;
    private List<LocalMedia> selection = new ArrayList<>();
    private int maxSelectNum = Integer.MAX_VALUE;
    private int minSelectNum;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int themeId;
    private int imageSpanCount;
    private boolean previewImage;
    private boolean previewVideo;
    private boolean enablePreviewAudio;
    private int compressGrade;
    private boolean isCamera;
    private boolean zoomAnim;
    private boolean enableCrop;
    private boolean compress;
    private int compressMode;
    private int overrideWidth;
    private int overrideHeight;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean hideBottomControls;
    private boolean gif;
    private boolean freeStyleCropEnabled;
    private boolean circleDimmedLayer;
    private boolean showCropFrame;
    private boolean showCropGrid;
    private boolean openClickSound;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        this.previewVideo = previewVideo;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        this.enablePreviewAudio = enablePreviewAudio;
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        this.compressGrade = compressGrade;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        this.compressMode = compressMode;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        this.hideBottomControls = hideBottomControls;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        this.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    /** The pictures already chosen; the result starts with them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selection) {
        this.selection = new ArrayList<>(selection);
        return this;
    }

    public void forResult(int requestCode) {
        pending = this;
        resultData = null;
        result = null;
        Activity activity = selector.getActivity();
        Intent intent;
        if (camera) {
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(mimeType == PictureConfig.TYPE_VIDEO ? "video/*"
                    : mimeType == PictureConfig.TYPE_AUDIO ? "audio/*" : "image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        }
        selector.startForResult(intent, requestCode);
    }

    static List<LocalMedia> obtainResult(Intent data) {
        if (pending == null) {
            return new ArrayList<>();
        }
        if (result == null || data != resultData) {
            result = pending.collect(data);
            resultData = data;
        }
        return new ArrayList<>(result);
    }

    /** The preselected pictures, then the new ones; past the most allowed the oldest go. */
    private List<LocalMedia> collect(Intent data) {
        Activity activity = selector.getActivity();
        List<Uri> uris = new ArrayList<>();
        if (camera) {
            uris.add(cameraUri);
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> list = new ArrayList<>(selection);
        for (Uri uri : uris) {
            String type = activity.getContentResolver().getType(uri);
            LocalMedia media = new LocalMedia(FileUtils.getPath(activity, uri), 0, mimeType,
                    type != null ? type : "image/jpeg");
            media.setUri(uri.toString());
            if (enableCrop) {
                media.setCutPath(crop(media.getPath()));
                media.setCut(true);
            }
            list.add(media);
        }
        while (list.size() > maxSelectNum) {
            list.remove(0);
        }
        return list;
    }

    /** Cuts the centre of the picture to aspectRatioX:aspectRatioY into a new JPEG file. */
    private String crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null || aspectRatioX <= 0 || aspectRatioY <= 0) {
            return path;
        }
        int width = source.getWidth();
        int height = width * aspectRatioY / aspectRatioX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * aspectRatioX / aspectRatioY;
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        File file = new File(selector.getActivity().getCacheDir(), "crop_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return path;
        }
        return file.getPath();
    }
}
