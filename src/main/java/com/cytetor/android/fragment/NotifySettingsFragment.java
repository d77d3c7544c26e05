/*
 * Settings screen for three reminders: a duration for all apps, a duration for a single app, and a
 * night window with start and end times, plus a choice between notification and dialog mode.
 * initViews builds the wheel adapters, binds the views, attaches the listener classes and then
 * loads saved values from AppPrefs.RemindPrefs into the wheels, texts and switches. The listeners
 * write into this fragment's package-visible fields (durations in minutes, night hours and
 * minutes) and save through AppPrefs when a switch or confirm button is used. The fragment also
 * binds to MonitorService so that a PreferenceChangeListener built on its binder can follow
 * preference changes while the screen is shown.
 */
package com.cytetor.android.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.activity.MonitorService;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.ui.PreferenceChangeListener;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.DateUtils;
import com.widget.de.ankri.views.Switch;
import com.widget.wheel.WheelView;

public class NotifySettingsFragment extends BaseFragment {

    /**
     * Set to the activity at the start of initViews, before any adapter is built.
     */
    Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    public static NotifySettingsFragment newInstance() {
        return new NotifySettingsFragment();
    }

    Switch allSwitch;
    ImageView allArrow;
    View allTimePanel;
    TextView currentTimeText;
    private Button allConfirmButton;
    private View allSetTimeView;
    WheelView allHourWheel;
    WheelView allMinuteWheel;
    private com.widget.wheel.NumericWheelAdapter hourAdapter;
    com.widget.wheel.NumericWheelAdapter minuteAdapter;
    /**
     * All-apps duration in minutes, kept current by the all-apps wheel listeners and saved by the
     * all-apps switch and confirm listeners.
     */
    int allDuration = 1;

    View singleAppTimePanel;
    private View singleAppNotifySetting;
    private TextView singleAppTimeText;
    private Button singleAppConfirmButton;
    private View singleAppSetTimeView;
    WheelView singleAppHourWheel;
    WheelView singleAppMinuteWheel;
    Switch singleAppSwitch;
    ImageView singleAppArrow;
    /**
     * Single-app duration in minutes; each wheel listener sets it to 1 or more.
     */
    int singleAppDuration = 0;

    /**
     * Night window controls; the panel holds separate start and end pickers, each with an hour and
     * a minute wheel.
     */
    View nightTimePanel;
    Switch nightSwitch;
    ImageView nightArrow;
    private TextView nightNotifyText;
    private View startTimeView, endTimeView;
    private Button nightConfirmButton;
    private View nightSetTimeView;
    private WheelView startHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endHourWheel;
    private WheelView endMinuteWheel;
    private com.widget.wheel.NumericWheelAdapter startHourAdapter;
    private com.widget.wheel.NumericWheelAdapter endHourAdapter;

    /**
     * Night window as clock values, set by the night wheel listeners and read by
     * updateNightTimeText and the night confirm button.
     */
    int startHour;
    int startMinute;
    int endHour;
    int endMinute;

    View tipInfoView;

    private RadioGroup notifyModeGroup;
    private RadioButton dialogModeButton, notificationModeButton;

    /**
     * Added to the start-hour wheel index because the start adapter begins at 21.
     */
    int startHourBase = 21;

    private ServiceConnection serviceConnection;
    /**
     * Both stay null until the service connects with a non-null binder.
     */
    IBinder serviceBinder;
    PreferenceChangeListener serviceClient;


    @Override
    protected String getFragmentName() {
        return "FragmentHealthNotifySettings";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again after onStop removed the listener; skipped until the service has
        // connected.
        if (serviceClient != null) {
            AppPrefs.RemindPrefs.registerPrefListener(getActivity(), serviceClient);
        }
    }

    @Override
    protected void initViews(View contentView) {
        // The adapters are built with context, so it is set first; adapters must also exist before
        // bindViews attaches them to wheels.
        context = getActivity();
        // adapters
        initWheelAdapters();
        // bind views
        bindViews(contentView);
        // listeners
        setListeners();
        // Loads saved values once every wheel has its adapter and every view is bound.
        restoreSettings();

        serviceConnection = new NotifyServiceConnection(this);
        Intent intent = new Intent(getActivity(), MonitorService.class);
        Application application = getActivity().getApplication();
        // The connection is unbound in onDestroyView through the same application object.
        application.bindService(intent, serviceConnection, Context.BIND_IMPORTANT);
    }

    private void initWheelAdapters() {

        // One colour and one text size from resources are applied to every adapter.
        int textColor = getResources().getColor(R.color.wheel_text_color);
        int textSize = getResources().getInteger(R.integer.wheel_text_size);

        hourAdapter = new com.widget.wheel.NumericWheelAdapter(context, 0, 23, "%02d");
        hourAdapter.setTextColor(textColor);
        hourAdapter.setTextSize(textSize);

        minuteAdapter = new com.widget.wheel.NumericWheelAdapter(context, 0, 59, "%02d");
        minuteAdapter.setTextColor(textColor);
        minuteAdapter.setTextSize(textSize);

        // Minute range without 0, used by a duration minute wheel while its hour wheel is at 0.
        durationMinuteAdapter = new com.widget.wheel.NumericWheelAdapter(context, 1, 59, "%02d");
        durationMinuteAdapter.setTextColor(textColor);
        durationMinuteAdapter.setTextSize(textSize);

        // The night wheels cover only 21 to 23 for the start hour and 0 to 4 for the end hour, so
        // a start index plus 21 is the hour and an end index equals the hour.
        startHourAdapter = new com.widget.wheel.NumericWheelAdapter(context, 21, 23, "%02d");
        endHourAdapter = new com.widget.wheel.NumericWheelAdapter(context, 0, 4, "%02d");
        startHourAdapter.setTextSize(textSize);
        startHourAdapter.setTextColor(textColor);
        endHourAdapter.setTextSize(textSize);
        endHourAdapter.setTextColor(textColor);
    }

    /**
     * Created in initWheelAdapters and shared with both duration hour listeners.
     */
    com.widget.wheel.NumericWheelAdapter durationMinuteAdapter;

    private void bindViews(View contentView) {
        allArrow = (ImageView) contentView.findViewById(R.id.image_show_flag);
        singleAppArrow = (ImageView) contentView.findViewById(R.id.image_show_flag_single_app);
        nightArrow = (ImageView) contentView.findViewById(R.id.image_show_flag_night_notify);
        nightNotifyText = (TextView) contentView.findViewById(R.id.tv_night_notify);

        allTimePanel = contentView.findViewById(R.id.linearLayout_set_time_out);
        singleAppTimePanel = contentView.findViewById(R.id.linearLayout_set_time_out_single_app);
        singleAppNotifySetting = contentView.findViewById(R.id.single_app_notify_setting);
        nightTimePanel = contentView.findViewById(R.id.linearLayout_set_time_night_notify);
        // The start and end pickers reuse the same layout ids, so each is looked up within its own
        // sub-view.
        startTimeView = nightTimePanel.findViewById(R.id.start_time);
        endTimeView = nightTimePanel.findViewById(R.id.end_time);

        currentTimeText = (TextView) contentView.findViewById(R.id.tv_curr_time);
        singleAppTimeText = (TextView) contentView.findViewById(R.id.tv_curr_time_single_app);
        // Each panel has its own btn_confirm_time, so every button is found inside its panel
        // rather than in the whole view.
        allConfirmButton = (Button) allTimePanel.findViewById(R.id.btn_confirm_time);
        singleAppConfirmButton = (Button) singleAppTimePanel.findViewById(R.id.btn_confirm_time);
        nightConfirmButton = (Button) nightTimePanel.findViewById(R.id.btn_confirm_time);

        // Hour and minute wheels also share ids across panels; the minute adapter is shared by all
        // minute wheels until an hour listener swaps it.
        allHourWheel = (WheelView) allTimePanel.findViewById(R.id.wheel_hour);
        allHourWheel.setViewAdapter(hourAdapter);
        allHourWheel.setCyclic(true);
        allMinuteWheel = (WheelView) allTimePanel.findViewById(R.id.wheel_min);
        allMinuteWheel.setViewAdapter(minuteAdapter);
        allMinuteWheel.setCyclic(true);
        singleAppHourWheel = (WheelView) singleAppTimePanel.findViewById(R.id.wheel_hour);
        singleAppHourWheel.setViewAdapter(hourAdapter);
        singleAppHourWheel.setCyclic(true);
        singleAppMinuteWheel = (WheelView) singleAppTimePanel.findViewById(R.id.wheel_min);
        singleAppMinuteWheel.setViewAdapter(minuteAdapter);
        singleAppMinuteWheel.setCyclic(true);
        startHourWheel = (WheelView) startTimeView.findViewById(R.id.wheel_hour);
        startHourWheel.setViewAdapter(startHourAdapter);
        startHourWheel.setCyclic(true);
        startMinuteWheel = (WheelView) startTimeView.findViewById(R.id.wheel_min);
        startMinuteWheel.setViewAdapter(minuteAdapter);
        startMinuteWheel.setCyclic(true);
        endHourWheel = (WheelView) endTimeView.findViewById(R.id.wheel_hour);
        endHourWheel.setViewAdapter(endHourAdapter);
        endHourWheel.setCyclic(true);
        endMinuteWheel = (WheelView) endTimeView.findViewById(R.id.wheel_min);
        endMinuteWheel.setViewAdapter(minuteAdapter);
        endMinuteWheel.setCyclic(true);

        allSetTimeView = contentView.findViewById(R.id.click_to_set_time);
        singleAppSetTimeView = contentView.findViewById(R.id.click_to_set_time_single_app);
        nightSetTimeView = contentView.findViewById(R.id.click_to_set_time_night_notify);
        allSwitch = (Switch) contentView.findViewById(R.id.switch_all);
        nightSwitch = (Switch) contentView.findViewById(R.id.switch_night);
        singleAppSwitch = (Switch) contentView.findViewById(R.id.switch_notify_single_app);

        tipInfoView = contentView.findViewById(R.id.tip_info);
        notifyModeGroup = (RadioGroup) contentView.findViewById(R.id.rg_notify_mode);
        dialogModeButton = (RadioButton) contentView.findViewById(R.id.rb_dialog);
        notificationModeButton = (RadioButton) contentView.findViewById(R.id.rb_notification);

        // The radio button and tip follow the stored mode before NotifyModeListener is attached,
        // so this does not write the mode back.
        if (AppPrefs.RemindPrefs.getNotifyMode(getActivity()) == AppPrefs.RemindPrefs.notifyModeDefault) {
            notificationModeButton.setChecked(true);
            tipInfoView.setVisibility(View.GONE);
        } else {
            dialogModeButton.setChecked(true);
            tipInfoView.setVisibility(View.VISIBLE);
        }
    }

    private void restoreSettings() {
        allHourWheel.setCurrentItem(1);
        singleAppHourWheel.setCurrentItem(1);

        // restore all time notify
        int allDuration = AppPrefs.RemindPrefs.getDefaultTime();
        boolean allNotifyOn = AppPrefs.RemindPrefs.isTimeSwitchOn();
        // Example: 75 minutes gives hour 1 and minute index 15; 5 minutes gives hour 0 and index
        // 4.
        int allDurationHour = allDuration / 60;
        // with zero hours the minute wheel starts at 1, so its index is one less
        int allDurationMinute = allDurationHour == 0 ? allDuration % 60 - 1 : allDuration % 60;
        allHourWheel.setCurrentItem(allDurationHour);
        allMinuteWheel.setCurrentItem(allDurationMinute);
        // An off switch or a stored duration of 0 shows the off text.
        if (allNotifyOn && allDuration != 0) {
            currentTimeText.setText(formatSeconds(allDuration * 60));
        } else {
            currentTimeText.setText(getString(R.string.notify_time_single_app_false));
        }

        // restore single app time
        int singleAppDuration = AppPrefs.RemindPrefs.getSingleAppNotify();
        boolean singleAppOn = AppPrefs.RemindPrefs.getSingleAppNotifyNeed();
        // With the option off the text shows the off string, while the wheels below still get the
        // stored duration.
        if (singleAppOn) {
            updateSingleAppTimeText(singleAppDuration);
        } else {
            updateSingleAppTimeText(0);
        }
        int singleAppDurationHour = singleAppDuration / 60;
        // Same index shift as for the all-apps wheels.
        int singleAppDurationMinute = singleAppDurationHour == 0 ? singleAppDuration % 60 - 1 : singleAppDuration % 60;
        singleAppHourWheel.setCurrentItem(singleAppDurationHour);
        singleAppMinuteWheel.setCurrentItem(singleAppDurationMinute);

        // restore night notify
        String startTime = AppPrefs.RemindPrefs.getNightNotifyStart(getActivity());
        String endTime = AppPrefs.RemindPrefs.getNightNotifyEnd(getActivity());
        // Built straight from the stored strings, before the night fields are set.
        updateNightNotifyText(startTime, endTime);

        // The parsed values fill the night fields, so updateNightTimeText and the night confirm
        // button work from them until a wheel moves.
        startHour = AppPrefs.RemindPrefs.parseHour(startTime);
        startHourWheel.setCurrentItem(startHour);
        startMinute = AppPrefs.RemindPrefs.parseMinute(startTime);
        startMinuteWheel.setCurrentItem(startMinute);
        endHour = AppPrefs.RemindPrefs.parseHour(endTime);
        endHourWheel.setCurrentItem(endHour);
        endMinute = AppPrefs.RemindPrefs.parseMinute(endTime);
        endMinuteWheel.setCurrentItem(endMinute);

        // restore switches
        allSwitch.setChecked(AppPrefs.RemindPrefs.isTimeSwitchOn());
        nightSwitch.setChecked(AppPrefs.RemindPrefs.isNightSwitchOn());

        singleAppSwitch.setChecked(singleAppOn);

        // Every panel starts closed, whatever the switch states.
        allTimePanel.setVisibility(View.GONE);
        singleAppTimePanel.setVisibility(View.GONE);
        nightTimePanel.setVisibility(View.GONE);
    }


    /**
     * Each listener holds this fragment and works on its package-visible fields.
     */
    private void setListeners() {

        allConfirmButton.setOnClickListener(new AllConfirmClickListener(this));

        singleAppConfirmButton.setOnClickListener(new SingleAppConfirmClickListener(this));

        nightConfirmButton.setOnClickListener(new NightConfirmClickListener(this));

        allHourWheel.addChangingListener(new AllHourChangeListener(this));

        allMinuteWheel.addChangingListener(new AllMinuteChangeListener(this));

        singleAppHourWheel.addChangingListener(new SingleAppHourChangeListener(this));

        singleAppMinuteWheel.addChangingListener(new SingleAppMinuteChangeListener(this));

        startHourWheel.addChangingListener(new StartHourChangeListener(this));

        startMinuteWheel.addChangingListener(new StartMinuteListener(this));

        endHourWheel.addChangingListener(new EndHourListener(this));

        endMinuteWheel.addChangingListener(new EndMinuteListener(this));

        allSetTimeView.setOnClickListener(new ToggleAllTimeClickListener(this));

        singleAppSetTimeView.setOnClickListener(new ToggleSingleAppTimeClickListener(this));

        nightSetTimeView.setOnClickListener(new ToggleNightTimeClickListener(this));

        allSwitch.setOnCheckedChangeListener(new AllNotifySwitchListener(this));

        singleAppSwitch.setOnCheckedChangeListener(new SingleAppNotifySwitchListener(this));

        nightSwitch.setOnCheckedChangeListener(new NightNotifySwitchListener(this));

        // The help row's click is wrapped in AnimatedClickListener, with the dialog listener
        // passed to it.
        singleAppNotifySetting.setOnClickListener(new AnimatedClickListener(context, new ShowHelpDialogClickListener(this), 0));

        notifyModeGroup.setOnCheckedChangeListener(new NotifyModeListener(this));
    }

    /**
     * Zero or fewer minutes show the off string; callers pass 0 to mean off.
     */
    void updateSingleAppTimeText(int minutes) {
        if (minutes > 0) {
            singleAppTimeText.setText(formatMinutes(minutes));
        } else {
            singleAppTimeText.setText(getString(R.string.notify_time_single_app_false));
        }
    }

    /**
     * Fills the notify_time_single_app pattern with DateUtils text for the given seconds; callers
     * pass minutes times 60.
     */
    String formatSeconds(long seconds) {
        String durationText = getActivity().getString(R.string.notify_time_single_app);
        String lagText = DateUtils.formatDuration(getActivity(), seconds);
        return String.format(durationText, lagText);
    }

    private String formatMinutes(int minutes) {
        String durationText = getActivity().getString(R.string.notify_time_single_app);
        return String.format(durationText, formatMinutesText(minutes));
    }

    private String formatMinutesText(int minutes) {
        // Example: 45 gives 45 and the minute label; 75 gives 1, the hour label, 15 and the minute
        // label.
        return minutes < 60 ? minutes + getString(R.string.minute) : minutes / 60 + getString(R.string.hour) + minutes % 60 + getString(R.string.minute);
    }

    /**
     * Same wording as updateNightTimeText but from stored HH:MM strings; a start later in the day
     * than the end selects the next-day text.
     */
    private void updateNightNotifyText(String startTime, String endTime) {
        int startTimeValue = AppPrefs.RemindPrefs.parseHour(startTime) * 60 + AppPrefs.RemindPrefs.parseMinute(startTime);
        int endTimeValue = AppPrefs.RemindPrefs.parseHour(endTime) * 60 + AppPrefs.RemindPrefs.parseMinute(endTime);
        if (startTimeValue > endTimeValue) {
            nightNotifyText.setText(String.format(getString(R.string.notify_sleep_late_sub_next_day), startTime, endTime));
        } else {
            nightNotifyText.setText(String.format(getString(R.string.notify_sleep_late_sub), startTime, endTime));
        }
    }

    final void updateNightTimeText() {
        String start = formatTime(startHour, startMinute);
        String end = formatTime(endHour, endMinute);
        // Example: 23:00 to 06:00 gives 1380 against 360, so the next-day string is used; equal
        // times use the same-day one.
        int startTimeValue = startHour * 60 + startMinute;
        int endTimeValue = endHour * 60 + endMinute;
        if (startTimeValue > endTimeValue) {
            nightNotifyText.setText(String.format(getString(R.string.notify_sleep_late_sub_next_day), start, end));
        } else {
            nightNotifyText.setText(String.format(getString(R.string.notify_sleep_late_sub), start, end));
        }
    }



    /**
     * Example: hour 9, minute 5 gives 09:05, the form saved by NightConfirmClickListener.
     */
    String formatTime(int hour, int minute) {
        StringBuilder time = new StringBuilder();
        appendTwoDigits(time, hour);
        time.append(":");
        appendTwoDigits(time, minute);
        return time.toString();
    }

    /**
     * Pads 0 to 9 with a leading zero; 10 and above are appended as they are.
     */
    private void appendTwoDigits(StringBuilder time, int number) {
        if (number < 10) {
            time.append("0" + number);
        } else {
            time.append(number);
        }
    }

    /**
     * Stores only the switch state; the duration is saved by the listeners.
     */
    public void setAllNotifyEnabled(boolean checked) {
        AppPrefs.RemindPrefs.setTimeSwitch(checked);
    }

    public void setNightNotifyEnabled(boolean checked) {
        AppPrefs.RemindPrefs.setNightSwitch(checked);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registrations in onResume and NotifyServiceConnection.
        AppPrefs.RemindPrefs.unregisterPrefListener(getActivity(), serviceClient);
    }

    @Override
    public void onDestroyView() {
        // Checked and then set to null so the unbind happens once for the bind made in initViews.
        if (serviceConnection != null) {
            getActivity().getApplication().unbindService(serviceConnection);
            serviceConnection = null;
        }
        super.onDestroyView();
    }
}
