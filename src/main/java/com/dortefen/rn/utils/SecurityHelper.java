/*
 * Singleton that computes a file's MD5 as a 32-character lowercase hex string, offered three ways.
 * One is an Observable that runs on a new thread. Another is a deferred Observable that hashes on
 * the subscribing thread. The third is a direct blocking call. A missing file gives an empty
 * string. A read or algorithm failure prints the stack trace, after which the first Observable
 * emits nothing while the other two yield an empty string.
 */
package com.dortefen.rn.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class SecurityHelper {

    private static class SecurityHelperHolder {

        private static SecurityHelper INSTANCE = new SecurityHelper();
    }

    public static SecurityHelper getInstance() {
        return SecurityHelperHolder.INSTANCE;
    }

    /**
     * 获取文件MD5值
     */
    public Observable<String> fileMD5(String filePath) {
        // A null or empty path completes at once with no value. This differs from a path to a
        // missing file, which emits an empty string.
        if (TextUtils.isEmpty(filePath)) {
            return Observable.empty();
        }

        return fileMD5(new File(filePath));
    }

    /**
     * 获取文件MD5值
     */
    public Observable<String> fileMD5(final File file) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (file == null || !file.exists()) {
                    subscriber.onNext("");
                } else {
                    FileInputStream in = null;
                    try {
                        MessageDigest digest = MessageDigest.getInstance("MD5");
                        in = new FileInputStream(file);
                        // Maps the whole file, from 0 to file.length(), read-only, and feeds the
                        // mapping to the digest in a single update.
                        MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                        digest.update(byteBuffer);
                        // BigInteger with signum 1 treats the 16 digest bytes as a positive
                        // number. toString(16) drops leading zeros, so a digest whose first byte
                        // is 0x0a prints 31 characters, and the loop pads it back to 32.
                        String md5 = new BigInteger(1, digest.digest()).toString(16);
                        while (md5.length() < 32) {
                            md5 = "0" + md5;
                        }
                        subscriber.onNext(md5);
                    } catch (NoSuchAlgorithmException | IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // onCompleted runs on every path, so subscribers finish even when no value was
                // emitted.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread());
    }

    public Observable<String> fileMd5Async(final File file) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                // defer postpones the hashing until subscription. With no scheduler attached, the
                // hash runs on the subscriber's thread.
                return Observable.just(fileMd5Sync(file));
            }
        });
    }

    /**
     * Uses the same hashing as fileMD5 but blocks the caller. It starts from an empty string,
     * which is returned unchanged for a missing file or on failure.
     */
    public String fileMd5Sync(File file) {
        String md5 = "";
        if (file == null || !file.exists()) {
            return md5;
        } else {
            FileInputStream in = null;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                digest.update(byteBuffer);
                md5 = new BigInteger(1, digest.digest()).toString(16);
                while (md5.length() < 32) {
                    md5 = "0" + md5;
                }
            } catch (NoSuchAlgorithmException | IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return md5;
    }

    private SecurityHelper() {

    }
}
