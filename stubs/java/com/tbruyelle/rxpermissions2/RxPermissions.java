/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), runtime permission requests as Rx
 * streams, which no registry here serves: a small replacement over the Android permission calls. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Asks the user for permissions when subscribed: those already granted answer at once, the rest
 * through the system's permission dialog (a headless fragment of the activity gets its result).
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(new Predicate<Permission>() {
            @Override
            public boolean test(Permission permission) {
                return permission.granted;
            }
        }).toObservable();
    }

    /** Emits one Permission for each permission asked for. */
    public Observable<Permission> requestEach(final String... permissions) {
        // Makes no check on the count, so with no permissions the stream just completes and
        // request emits true, whereas the library throws IllegalArgumentException.
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                resultFragment().request(missing.toArray(new String[0]), new ResultFragment.Callback() {
                    @Override
                    public void onResult(String[] names, int[] results) {
                        for (int i = 0; i < names.length; i++) {
                            boolean granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                            emitter.onNext(new Permission(names[i], granted,
                                    !granted && activity.shouldShowRequestPermissionRationale(names[i])));
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /** Emits one Permission for all the permissions: granted only if each is granted. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Permission>() {
            @Override
            public Permission apply(List<Permission> answers) {
                StringBuilder names = new StringBuilder();
                boolean granted = true;
                boolean rationale = false;
                for (Permission answer : answers) {
                    names.append(names.length() == 0 ? "" : ", ").append(answer.name);
                    granted &= answer.granted;
                    rationale |= answer.shouldShowRequestPermissionRationale;
                }
                return new Permission(names.toString(), granted, rationale);
            }
        }).toObservable();
    }

    private ResultFragment resultFragment() {
        FragmentManager manager = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** A view-less fragment that asks for permissions and hands their result to a callback. */
    public static class ResultFragment extends Fragment {

        interface Callback {
            void onResult(String[] names, int[] results);
        }

        private final SparseArray<Callback> callbacks = new SparseArray<>();
        private int nextCode = 1;

        void request(String[] names, Callback callback) {
            int code = nextCode++;
            // Keeps one callback per request code, so overlapping requests for one permission each
            // ask anew, while the library shares one pending answer per permission name.
            callbacks.put(code, callback);
            requestPermissions(names, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Callback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onResult(permissions, grantResults);
            }
        }
    }
}
