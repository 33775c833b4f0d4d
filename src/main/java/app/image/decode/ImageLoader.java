/*
 * Decodes image files from disk into Bitmaps or Movies sized for a target ImageView. The file
 * header is sniffed first to choose a path: AVIF goes through the native AVIF decoder, with a
 * BitmapFactory fallback on newer Android; other images go to BitmapFactory; GIFs go to Movie.
 * Both bitmap paths share one sizing pipeline. computeTargetSize turns the view, its layout params
 * or the screen size into a TargetSize, calculateSampleSize picks a downsampling factor, and
 * scaleBitmap does an exact resize only when TargetSize.limitSize is set. AvifFailureCounter is a
 * shared singleton that decodeAvif consults before decoding and updates after each outcome.
 */
package app.image.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.ad.context.AdContext;
import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.sdk.core.cache.disk.entry.CacheEntry;
import app.sdk.core.cache.disk.entry.check.CacheValidator;

public class ImageLoader {

   /**
    * Returns the larger of the two axis ratios, each rounded to the nearest integer, or 1 when the
    * image already fits on both axes. Example: 4000x3000 into 1080x1920 gives 3.70 and 1.56, which
    * round to 4 and 2, so the result is 4. Inside the downscale branch one ratio exceeds 1, so the
    * result is at least 1.
    */
   public static int calculateSampleSize(int originalWidth, int originalHeight, int targetWidth, int targetHeight) {
      if (originalWidth > targetWidth || originalHeight > targetHeight) {
         float scaleX = (float)originalWidth * 1.0F / (float)targetWidth;
         float scaleY = (float)originalHeight * 1.0F / (float)targetHeight;
         return Math.max(Math.round(scaleX), Math.round(scaleY));
      } else {
         return 1;
      }
   }

   /**
    * Resizes src to exactly targetW x targetH with independent X and Y scale factors, so the
    * aspect ratio is not preserved. The filter flag requests smoothed sampling. A null src, a zero
    * target dimension or an already matching size returns src itself; otherwise a new Bitmap is
    * returned and src is left untouched.
    */
   public static Bitmap scaleBitmap(Bitmap src, int targetW, int targetH) {
      if (src != null && targetW != 0 && targetH != 0) {
         int srcW = src.getWidth();
         int srcH = src.getHeight();
         if (srcW != targetW || targetH != srcH) {
            Matrix m = new Matrix();
            m.postScale((float)targetW / (float)srcW, (float)targetH / (float)srcH);
            return Bitmap.createBitmap(src, 0, 0, srcW, srcH, m, true);
         }
      }

      return src;
   }

   /**
    * Reads the whole file into memory and decodes its first frame at a reduced size. Every exit
    * path passes through the finally block, which releases the decoder and image objects. A decode
    * error status or a thrown exception calls increment() on the counter, a null bitmap calls
    * resetCounter(), and a success calls recordSuccess().
    */
   public static Bitmap decodeAvif(File file, ImageView imageView) {
    // Refuses to decode at all, returning null before any file I/O, when either counter check says
    // so.
    if (!AvifFailureCounter.getInstance().isReady() || AvifFailureCounter.getInstance().isThresholdReached()) {
        return null;
    }
    Logger.logDebug(
        XorDecoder.decode(new byte[]{}, 169),
        XorDecoder.decode(new byte[]{}, 9)
    );
    AvifDecoder avifDecoder = null;
    AvifImage avifImage = null;
    try {
        try {
            avifDecoder = AvifDecoder.fromByteArray(readFileBytes(file));
            // A nonzero status from nextImage means the first frame did not decode. The decoder's
            // diagnostic text is appended to the log message.
            if (avifDecoder.nextImage() != 0) {
                String message = StringDecoder.decryptString(new byte[]{}, 161) + avifDecoder.getDiag();
                Logger.logDebug(
                    StringDecoder.decryptString(new byte[]{}, 102),
                    message
                );
                AvifFailureCounter.getInstance().increment();
                return null;
            }
            int originalWidth = avifDecoder.getWidth();
            int originalHeight = avifDecoder.getHeight();
            TargetSize size = computeTargetSize(imageView, originalWidth, originalHeight);
            // The sample size comes from the full source dimensions. Example: a 4000x3000 image
            // with sample 4 is requested at 1000x750, which is then resized exactly only when
            // limitSize is set.
            int sampleSize = calculateSampleSize(originalWidth, originalHeight, TargetSize.getTargetWidth(size), TargetSize.getTargetHeight(size));
            // Keeps the divisor at 1 or more before it divides the dimensions in the next step.
            if (sampleSize < 1) {
                sampleSize = 1;
            }
            avifImage = avifDecoder.getScaledImage(originalWidth / sampleSize, originalHeight / sampleSize);
            Bitmap bmp = avifImage.getBitmap(true);
            if (TargetSize.isLimitSize(size)) {
                bmp = scaleBitmap(bmp, TargetSize.getTargetWidth(size), TargetSize.getTargetHeight(size));
            }
            if (bmp == null) {
                Logger.logDebug(
                    StringDecoder.decryptString(new byte[]{}, 81),
                    XorDecoder.decode(new byte[]{}, 80)
                );
                AvifFailureCounter.getInstance().resetCounter();
                return null;
            }
            AvifFailureCounter.getInstance().recordSuccess();
            return bmp;
        } catch (Exception e) {
            String msg = XorDecoder.decode(new byte[]{}, 210) + String.valueOf(e);
            Logger.logDebug(
                XorDecoder.decode(new byte[]{}, 34),
                msg
            );
            AvifFailureCounter.getInstance().increment();
            return null;
        }
    } finally {
        // Runs after the return value is computed on every path, so the native handles are freed
        // whether decoding succeeded, failed or threw.
        if (avifDecoder != null) {
            avifDecoder.reset();
            avifDecoder.destroy();
        }
        if (avifImage != null) {
            avifImage.destroy();
        }
    }
}

   /**
    * Takes the AVIF path when the caller forces it or the header sniff matches. If AVIF decoding
    * yields null, SDK 31 (Android S) and newer store 0 under a settings key and retry with
    * BitmapFactory; older releases return null without a fallback.
    */
   public static Bitmap decodeImage(File file, ImageView imageView, boolean skipAvifCheck) {
    if (skipAvifCheck || isAvif(file)) {
        Logger.logDebug(
            StringDecoder.decryptString(new byte[]{}, 228),
            StringDecoder.decryptString(new byte[]{}, 140)
        );
        Bitmap result = decodeAvif(file, imageView);
        if (result != null) {
            return result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AdContext.getInstance().getSettings().putInt(XorDecoder.decode(new byte[]{}, 170), 0);
            return decodeBitmapFile(file.getAbsolutePath(), imageView);
        }
        return null;
    }
    return decodeBitmapFile(file.getAbsolutePath(), imageView);
}

    /**
     * Resolves target dimensions in order: the view's measured size, then fixed layout-param
     * sizes, then the screen size for whatever is still unset. limitSize stays false unless one
     * side is fixed and the other is WRAP_CONTENT.
     */
    public static TargetSize computeTargetSize(ImageView imageView, int originalWidth, int originalHeight) {
        TargetSize size = new TargetSize();
        int targetW = 0;
        int targetH = 0;
        if (imageView != null) {
            targetW = imageView.getWidth();
            targetH = imageView.getHeight();
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                // The measured size is 0 before layout, so explicit positive layout-param sizes
                // fill in. MATCH_PARENT and WRAP_CONTENT are negative and never pass this test.
                if (targetW <= 0 && lp.width > 0) {
                    targetW = lp.width;
                }
                if (targetH <= 0 && lp.height > 0) {
                    targetH = lp.height;
                }
                if (originalWidth > 0 && originalHeight > 0) {
                    // With a known width and a wrap-content height, the height follows the image's
                    // aspect ratio. Example: 1200x800 into width 600 gives round(800*600/1200) =
                    // 400, and limitSize becomes true because 1200 > 600.
                    if (targetW > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        targetH = Math.round((float)(originalHeight * targetW) / (float)originalWidth);
                        TargetSize.setLimitSize(size, originalWidth > targetW);
                    } else if (targetH > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        targetW = Math.round((float)(originalWidth * targetH) / (float)originalHeight);
                        TargetSize.setLimitSize(size, originalHeight > targetH);
                    }
                }
            }
        }

        // Any dimension that is still 0 or negative, including when the view is null, falls back
        // to the screen size from the shared ad context.
        Context ctx = AdContext.getInstance().getContext();
        if (targetW <= 0) {
            targetW = ScreenSize.getWidth(ctx);
        }
        if (targetH <= 0) {
            targetH = ScreenSize.getHeight(ctx);
        }
        TargetSize.setTargetWidth(size, targetW);
        TargetSize.setTargetHeight(size, targetH);
        return size;
    }

   /**
    * Matches the six-byte GIF signature, GIF87a or GIF89a. A null or missing file, a file under 6
    * bytes, a single read returning fewer than 6 bytes, or an I/O exception all yield false.
    */
   public static boolean isGif(File file) {
      if (file == null) {
         Logger.logInfo(StringDecoder.decryptString(new byte[]{}, 235));
         return false;
      } else if (!file.exists()) {
         Logger.logInfo(file.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 0));
         return false;
      } else if (file.length() < 6L) {
         Logger.logInfo(file.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 137) + file.length());
         return false;
      } else {
         FileInputStream in = null;

         byte[] magic;
         try {
            in = new FileInputStream(file);
            magic = new byte[6];
            int bytesRead = in.read(magic);
            if (bytesRead < 6) {
               Logger.logInfo(file.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 124) + bytesRead + XorDecoder.decode(new byte[]{}, 100));
               return false;
            }
         } catch (Exception e) {
            Logger.logException(e.getMessage(), e);
            return false;
         } finally {
            if (in != null) {
               try {
                  in.close();
               } catch (Exception closeError) {
                  Logger.logException(closeError.getMessage(), closeError);
               }
            }

         }

         return 'G' == magic[0]
            && 'I' == magic[1]
            && 'F' == magic[2]
            && '8' == magic[3]
            && ('7' == magic[4] || '9' == magic[4])
            && 'a' == magic[5];
      }
   }
   /**
    * Reads the entire file in 16 KiB chunks, so memory use grows with the file size. The input
    * stream is closed even if reading throws, and the IOException then reaches the caller.
    */
   public static byte[] readFileBytes(File file) throws IOException {
      BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      byte[] buf = new byte[16384];

      try {
         int bytesRead;
         while ((bytesRead = bis.read(buf)) != -1) {
            bos.write(buf, 0, bytesRead);
         }
      } finally {
         bis.close();
      }

      bos.close();
      return bos.toByteArray();
   }

   /**
    * Only meaningful after a bounds-only decode has filled outWidth and outHeight in options.
    */
   public static int calculateSampleSizeFor(BitmapFactory.Options options, int reqWidth, int reqHeight) {
      return calculateSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
   }

   /**
    * Returns null for a null or missing file and for one the validator rejects; otherwise it
    * builds an entry tied to cacheKey.
    */
   public static CacheEntry getCacheEntry(File imageFile, String cacheKey) {
    if (imageFile == null || !imageFile.exists()) {
        return null;
    }

    if (!CacheValidator.isValid(imageFile)) {
        return null;
    }

    return CacheEntry.create(imageFile, cacheKey);
}

   public static Bitmap decodeBitmapFile(String path, ImageView imageView) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // This first pass decodes only the header, returns no bitmap and fills outWidth/outHeight. For
    // an unreadable file those stay -1, so computeTargetSize skips the aspect branch and the
    // sample size comes out as 1.
    opts.inJustDecodeBounds = true;
    // RGB_565 stores 2 bytes per pixel and drops alpha, halving memory compared with ARGB_8888.
    opts.inPreferredConfig = Bitmap.Config.RGB_565;
    BitmapFactory.decodeFile(path, opts);
    TargetSize size = computeTargetSize(imageView, opts.outWidth, opts.outHeight);
    opts.inSampleSize = calculateSampleSizeFor(opts, TargetSize.getTargetWidth(size), TargetSize.getTargetHeight(size));
    // The bounds flag must be cleared here, or the second decodeFile would again return null.
    opts.inJustDecodeBounds = false;
    Bitmap decoded = BitmapFactory.decodeFile(path, opts);
    // The exact resize runs only after the downsampled decode, and only when the aspect-ratio
    // branch marked the image as larger than its fixed side.
    if (TargetSize.isLimitSize(size)) {
        decoded = scaleBitmap(decoded, TargetSize.getTargetWidth(size), TargetSize.getTargetHeight(size));
    }

    if (decoded != null) {
        AvifFailureCounter.getInstance().isDisabled();
        return decoded;
    }
    return decoded;
}

   /**
    * Rejects non-GIF headers first, then reads the whole file in 1 KiB chunks and decodes it with
    * Movie. Throwable is caught, so an OutOfMemoryError during the read or decode is logged and
    * the method returns null.
    */
   public static Movie decodeGifMovie(File file) {
    long start = System.currentTimeMillis();
    if (!isGif(file)) {
        return null;
    }
    Movie movie = null;
    FileInputStream in = null;
    ByteArrayOutputStream out = null;
    try {
        in = new FileInputStream(file);
        out = new ByteArrayOutputStream(1024);
        byte[] buf = new byte[1024];
        int bytesRead;
        while ((bytesRead = in.read(buf)) > 0) {
            out.write(buf, 0, bytesRead);
        }
        out.flush();
        byte[] moviePayload = out.toByteArray();
        movie = Movie.decodeByteArray(moviePayload, 0, moviePayload.length);
    } catch (Throwable err) {
        Logger.logException(StringDecoder.decryptString(new byte[]{}, 109) + err.getMessage(), err);
    } finally {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
            }
        }
    }
    if (movie != null) {
        long elapsed = System.currentTimeMillis() - start;
        // The logged size is in KiB. The elapsed time covers the header check, the read and the
        // decode, in milliseconds.
        float kbSize = (float) file.length() / 1024.0F;
        int width = movie.width();
        int height = movie.height();
        Logger.logMessage(String.format(XorDecoder.decode(new byte[]{}, 211), kbSize, width, height, movie.duration(), elapsed, file.getAbsoluteFile()));
        // A movie reporting 0 for either dimension is discarded even though decodeByteArray
        // returned an object.
        if (width == 0 || height == 0) {
            Logger.logInfo(StringDecoder.decryptString(new byte[]{}, 247) + width + StringDecoder.decryptString(new byte[]{}, 171) + height);
            return null;
        }
    }
    return movie;
}

   /**
    * Reads the first 12 bytes as an ISO base media file header. Bytes 0 to 3 hold the box size and
    * are not checked, and only the major brand is compared. A null or missing file, a file under
    * 12 bytes, a short read or an exception all give false.
    */
   public static boolean isAvif(File file) {
    if (file == null) {
        Logger.logInfo(XorDecoder.decode(new byte[]{}, 31));
        return false;
    }
    if (!file.exists()) {
        Logger.logInfo(file.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 64));
        return false;
    }
    if (file.length() < 12L) {
        Logger.logInfo(file.getAbsolutePath() + StringDecoder.decryptString(new byte[]{}, 137) + file.length());
        return false;
    }
    FileInputStream in = null;
    byte[] magic = null;
    try {
        in = new FileInputStream(file);
        magic = new byte[12];
        int bytesRead = in.read(magic);
        if (bytesRead < 12) {
            Logger.logInfo(file.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 249) + bytesRead + XorDecoder.decode(new byte[]{}, 62));
            return false;
        }
    } catch (Exception e) {
        Logger.logException(e.getMessage(), e);
        return false;
    } finally {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
            }
        }
    }
    // Check "ftyp"
    if (!(magic[4] == 'f' && magic[5] == 't' && magic[6] == 'y' && magic[7] == 'p')) {
        return false;
    }
    // Brand check on bytes 8..11 ("avif")
    if (!((magic[8] == 'a' && magic[9] == 'v') && magic[10] == 'i' && magic[11] == 'f')) {
        return false;
    }
    return true;
}

   /**
    * A mutable holder for the result of computeTargetSize. Its static accessors take the instance
    * as their first argument, and the setters return the value they stored. limitSize defaults to
    * false, so scaleBitmap runs only when computeTargetSize sets it explicitly.
    */
   public static class TargetSize {
      public int targetHeight;
      public int targetWidth;
      public boolean limitSize;

      public static int setTargetWidth(TargetSize size, int width) {
         size.targetWidth = width;
         return width;
      }

      public static boolean setLimitSize(TargetSize size, boolean limit) {
         size.limitSize = limit;
         return limit;
      }

      public static int setTargetHeight(TargetSize size, int height) {
         size.targetHeight = height;
         return height;
      }

      public static int getTargetWidth(TargetSize size) {
         return size.targetWidth;
      }

      public static boolean isLimitSize(TargetSize size) {
         return size.limitSize;
      }

      public static int getTargetHeight(TargetSize size) {
         return size.targetHeight;
      }

      /**
       * An instance-style read of targetHeight, equivalent to getTargetHeight(this).
       */
      public final int height() {
         return this.targetHeight;
      }

      public final int width() {
         return this.targetWidth;
      }
    }
}
