// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), written from this app's calls:
// new RxPermissions(FragmentActivity), request(String...) and isGranted(String).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runtime permissions as an Observable. request(...) emits one Boolean, true when every asked
 * permission is granted, then completes. Permissions already granted answer at once; the others
 * are asked from the platform through a headless fragment added to the activity, and the answer
 * comes from the platform's result. Subscribe on the main thread.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /** Whether the permission is currently granted to the app. */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                final List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                PermissionsFragment fragment = getFragment();
                if (fragment == null) {
                    // The activity is gone, so nobody can be asked.
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }
                fragment.ask(missing.toArray(new String[0]), new PermissionsFragment.Answer() {
                    @Override
                    public void onAnswer(Map<String, Boolean> result) {
                        boolean all = true;
                        for (String permission : missing) {
                            Boolean granted = result.get(permission);
                            if (granted == null ? !isGranted(permission) : !granted) {
                                all = false;
                            }
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(all);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /** Finds or adds the headless fragment that talks to the platform; null when the activity is destroyed. */
    private PermissionsFragment getFragment() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return null;
        }
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof PermissionsFragment) {
            return (PermissionsFragment) existing;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    /**
     * A fragment without a view that asks the platform for permissions, one request at a time, and
     * hands each answer back.
     */
    public static class PermissionsFragment extends Fragment {

        interface Answer {
            void onAnswer(Map<String, Boolean> result);
        }

        private static class Pending {
            final String[] permissions;
            final Answer answer;

            Pending(String[] permissions, Answer answer) {
                this.permissions = permissions;
                this.answer = answer;
            }
        }

        private final ArrayDeque<Pending> mQueue = new ArrayDeque<>();
        private Pending mAsking;

        private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        Pending done = mAsking;
                        mAsking = null;
                        if (done != null) {
                            done.answer.onAnswer(result);
                        }
                        askNext();
                    }
                });

        public PermissionsFragment() {
        }

        void ask(String[] permissions, Answer answer) {
            mQueue.add(new Pending(permissions, answer));
            askNext();
        }

        private void askNext() {
            if (mAsking != null || mQueue.isEmpty()) {
                return;
            }
            mAsking = mQueue.poll();
            mLauncher.launch(mAsking.permissions);
        }
    }
}
