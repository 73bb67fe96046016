/*
 * The listener supplies the image list, the grid and the cell size on every call, so changes to
 * them show on the next getCount or getView. A background decode posts its bitmap through the grid
 * to the main thread, and a cell whose tag has changed in the meantime is left alone.
 */
package com.tencent.k12gy.module.album.Adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.k12gy.module.album.Helper.AlbumCacheHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册网格：第一格是拍照，其余依次是相册中的图片。缩略图在后台线程解码，完成后按 tag（图片路径）
 * 找到仍显示该图片的格子再设置。
 */
public class AlbumGridViewAdapt extends BaseAdapter {
    private final Context context;
    private final IAlbumAdatpListener listener;
    /**
     * A single thread shared by every adapter instance, so thumbnails decode one at a time in
     * request order, never in parallel.
     */
    private static final ExecutorService decoder = Executors.newSingleThreadExecutor();

    public interface IAlbumAdatpListener {
        ArrayList<SingleImageModel> getAllImage();

        GridView getImageContainer();

        int getImageSize();

        /**
         * filePath 为 null 表示点击了拍照格
         */
        void onItemClick(String filePath);
    }

    public AlbumGridViewAdapt(Context context, IAlbumAdatpListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listener.getAllImage().size() + 1;
    }

    @Override
    public SingleImageModel getItem(int position) {
        return position == 0 ? null : listener.getAllImage().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell only when it is an ImageView. Every property below is reset
        // because a recycled cell still carries the previous item's state.
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = listener.getImageSize();
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        SingleImageModel image = getItem(position);
        final String path = image == null ? null : image.getPath();
        // A recycled cell gets its new path here, so a decode still running for its old path no
        // longer matches it and findViewWithTag skips it.
        cell.setTag(path);
        cell.setOnClickListener(v -> listener.onItemClick(path));
        if (path == null) {
            cell.setScaleType(ImageView.ScaleType.CENTER);
            cell.setBackgroundColor(Color.DKGRAY);
            cell.setImageResource(android.R.drawable.ic_menu_camera);
            return cell;
        }
        cell.setBackgroundColor(Color.LTGRAY);
        Bitmap cached = AlbumCacheHelper.getInstance().getBitmap(path);
        // On a cache miss this sets null, clearing the previous item's picture until the decode
        // lands.
        cell.setImageBitmap(cached);
        if (cached == null) {
            decoder.execute(() -> {
                final Bitmap bitmap = AlbumCacheHelper.getInstance().loadThumbnail(path, size);
                final GridView container = listener.getImageContainer();
                container.post(() -> {
                    View shown = container.findViewWithTag(path);
                    if (shown instanceof ImageView && bitmap != null) {
                        ((ImageView) shown).setImageBitmap(bitmap);
                    }
                });
            });
        }
        return cell;
    }
}
