/*
 * A content provider that stands in for the media store, keeping image rows as ContentValues in a
 * list and their files in a folder under the cache directory. install() registers it, and the
 * registration calls onCreate, which makes the folder. add() writes the picture file and then goes
 * through insert, so its rows get ids and paths by the same rule as the app's own inserts. query,
 * update and openFile all pick rows through matching(), so a selection and a numeric last uri
 * segment are read the same way everywhere; delete is refused.
 */
package com.tencent.k12gy.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The device's media store: the "media" provider with its image rows in memory and their files in a folder. It
 * answers the queries the app makes (selections of {@code column=?} joined by {@code or}, one sort column), inserts,
 * updates and opens the files.
 */
public final class Media extends ContentProvider {
  /**
   * Columns that query returns when the projection is null; a row without one of them gives null
   * in that cell, and add() never sets DISPLAY_NAME, DATE_ADDED or IS_PENDING.
   */
  private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
      MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED,
      MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.IS_PENDING};
  /**
   * The row with _ID n sits at index n-1, because insert takes ids from the list size and no row
   * is ever removed.
   */
  private final List<ContentValues> rows = new ArrayList<>();
  /**
   * Set only by onCreate, so add and insert work only on an installed provider.
   */
  private File dir;

  /** Installs an empty media store. */
  public static Media install() {
    // Creates the provider, runs onCreate and registers it under MediaStore.AUTHORITY, so the
    // app's content resolver reaches this instance.
    return Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
  }

  /** Puts a picture of this size and type into the store, as a camera app does; returns its file. */
  public File add(String name, String mime, int width, int height, long modifiedS) throws IOException {
    // A second add with the same name overwrites the file but still adds a second row.
    File file = new File(dir, name);
    try (OutputStream out = new FileOutputStream(file)) {
      // PNG for image/png and JPEG for any other type, at quality 90.
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
          .compress(mime.equals("image/png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
    }
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.DATA, file.getPath());
    values.put(MediaStore.Images.Media.MIME_TYPE, mime);
    values.put(MediaStore.Images.Media.DATE_MODIFIED, modifiedS);
    // Going through insert gives the row the next _ID; DATA is already set, so insert keeps this
    // file's path.
    insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    return file;
  }

  @Override
  public boolean onCreate() {
    dir = new File(getContext().getCacheDir(), "media");
    // True both when the folder is made now and when it already exists.
    return dir.mkdirs() || dir.isDirectory();
  }

  /**
   * A row matches when any "column=?" clause, split on " or " in any case, equals its argument by
   * position; a null selection matches every row. For example, "_data=? or _display_name=?" with
   * {"/a.jpg", "b"} keeps rows with either value. args needs at least as many entries as there are
   * clauses.
   */
  private List<ContentValues> matching(Uri uri, String selection, String[] args) {
    List<ContentValues> found = new ArrayList<>();
    for (ContentValues row : rows) {
      boolean match = selection == null;
      if (selection != null) {
        String[] clauses = selection.split("(?i) or ");
        for (int i = 0; i < clauses.length; i++) {
          // Values compare as strings, so an _ID argument must be its decimal text, such as "3".
          match |= args[i].equals(row.getAsString(clauses[i].replace("=?", "").trim()));
        }
      }
      // For EXTERNAL_CONTENT_URI the last segment is "media", so there is no id filter; for the
      // uri that insert returns, such as .../media/3, only row 3 can match.
      String id = uri.getLastPathSegment();
      if (id.matches("\\d+")) match &= id.equals(row.getAsString(MediaStore.Images.Media._ID));
      if (match) found.add(row);
    }
    return found;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
    // The first word names the column, compared as a Long; a second word "desc" in any case
    // reverses, anything else sorts ascending. Every found row needs a value in that column.
    // List.sort is stable, so rows with equal values keep their insert order.
    List<ContentValues> found = matching(uri, selection, args);
    if (sortOrder != null) {
      String[] sort = sortOrder.trim().split("\\s+");
      Comparator<ContentValues> order = Comparator.comparing(row -> row.getAsLong(sort[0]));
      found.sort(sort.length > 1 && sort[1].equalsIgnoreCase("desc") ? order.reversed() : order);
    }
    String[] columns = projection == null ? COLUMNS : projection;
    MatrixCursor cursor = new MatrixCursor(columns);
    for (ContentValues row : found) {
      Object[] values = new Object[columns.length];
      for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
      cursor.addRow(values);
    }
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // Copies values, so later changes to the caller's ContentValues do not reach the stored row.
    ContentValues row = new ContentValues(values);
    // Ids are 1, 2, 3, ... in insert order.
    long id = rows.size() + 1;
    row.put(MediaStore.Images.Media._ID, id);
    if (!row.containsKey(MediaStore.Images.Media.DATA)) {
      // A row inserted without DATA gets dir/<DISPLAY_NAME>.jpg; the file is not made here, and
      // openFile creates it.
      row.put(MediaStore.Images.Media.DATA, new File(dir, row.getAsString(MediaStore.Images.Media.DISPLAY_NAME) + ".jpg").getPath());
    }
    rows.add(row);
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    List<ContentValues> found = matching(uri, selection, args);
    // Overwrites the given keys in place on every matched row and returns how many rows matched.
    for (ContentValues row : found) row.putAll(values);
    return found.size();
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    throw new UnsupportedOperationException();
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    // Matches only by the uri's id; a uri without a numeric last segment matches all rows, and the
    // first row's file is opened.
    List<ContentValues> found = matching(uri, null, null);
    if (found.isEmpty()) throw new FileNotFoundException(uri.toString());
    // MODE_CREATE lets a row whose file does not exist yet be opened for writing.
    return ParcelFileDescriptor.open(new File(found.get(0).getAsString(MediaStore.Images.Media.DATA)),
        ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }
}
