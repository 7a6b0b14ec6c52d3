package vn.ixlarel.teamcoca.photoeditor.kawai360.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;

/**
 * Brightness, contrast and saturation sliders. Each starts in its middle, which maps to
 * FilterActivity's defaults (brightness 0, contrast 1.0, saturation 1.0).
 */
public class EditImageFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    // Brightness runs -100..100; contrast and saturation run 0..2.0 in steps of 0.02.
    private static final int BRIGHTNESS_MAX = 200;
    private static final int FACTOR_MAX = 100;

    private EditImageFragmentListener listener;
    private SeekBar seekBarBrightness;
    private SeekBar seekBarContrast;
    private SeekBar seekBarSaturation;

    public interface EditImageFragmentListener {
        void onBrightnessChanged(int brightness);

        void onSaturationChanged(float saturation);

        void onContrastChanged(float contrast);

        void onEditStarted();

        void onEditCompleted();
    }

    /**
     * The activity sets this before the pager adds the fragment. A fragment re-created by the
     * system has none, hence the null checks below.
     */
    public void setListener(EditImageFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_image, container, false);
        seekBarBrightness = view.findViewById(R.id.frag_edit_seek_brightness);
        seekBarContrast = view.findViewById(R.id.frag_edit_seek_contrast);
        seekBarSaturation = view.findViewById(R.id.frag_edit_seek_saturation);

        seekBarBrightness.setMax(BRIGHTNESS_MAX);
        seekBarContrast.setMax(FACTOR_MAX);
        seekBarSaturation.setMax(FACTOR_MAX);
        resetControls();

        seekBarBrightness.setOnSeekBarChangeListener(this);
        seekBarContrast.setOnSeekBarChangeListener(this);
        seekBarSaturation.setOnSeekBarChangeListener(this);
        return view;
    }

    /**
     * Puts the sliders back in their middles. The activity resets its own values alongside, and
     * it may call this before the pager has created this fragment's view.
     */
    public void resetControls() {
        if (seekBarBrightness == null) {
            return;
        }
        seekBarBrightness.setProgress(BRIGHTNESS_MAX / 2);
        seekBarContrast.setProgress(FACTOR_MAX / 2);
        seekBarSaturation.setProgress(FACTOR_MAX / 2);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's moves are reported: a reset in code must not re-run the filters.
        if (listener == null || !fromUser) {
            return;
        }
        if (seekBar == seekBarBrightness) {
            listener.onBrightnessChanged(progress - BRIGHTNESS_MAX / 2);
        } else if (seekBar == seekBarContrast) {
            listener.onContrastChanged(progress * 2f / FACTOR_MAX);
        } else if (seekBar == seekBarSaturation) {
            listener.onSaturationChanged(progress * 2f / FACTOR_MAX);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onEditStarted();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onEditCompleted();
        }
    }
}
