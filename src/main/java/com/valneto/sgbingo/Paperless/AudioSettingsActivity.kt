/*
 * Activity screen where the user picks the text-to-speech language and reading style and adjusts
 * volume, pitch and speech rate. onCreate runs setupTts (keeps the incoming DataHolder and creates
 * the TtsManager), then setupToolbar, then bindViews, which finds views, sets fonts, seeds the
 * seek bars from the device volume and stored preferences, wires the listeners and applies theme
 * colors. The shared listeners tell their views apart by id or by seek bar identity. They write
 * the choice to AppPreferences.accessor, re-highlight the buttons and call playSample so the
 * change can be heard. Leaving through the toolbar's left button, or arriving without input data,
 * finishes through sendResult and ActivityNavigator.
 */
package com.valneto.sgbingo.Paperless

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import com.valneto.sgbingo.Core.ActivityNavigator
import com.valneto.sgbingo.Core.BaseInData
import com.valneto.sgbingo.Core.BaseOutData
import com.valneto.sgbingo.Core.DataHolder
import com.valneto.sgbingo.Core.Logger
import com.valneto.sgbingo.Core.SGToolbar
import com.valneto.sgbingo.DisplayMode
import com.valneto.sgbingo.Language
import com.valneto.sgbingo.R
import com.valneto.sgbingo.ThemeManager
import com.valneto.sgbingo.ViewUtils
import com.valneto.sgbingo.model.AppPreferences
import com.valneto.sgbingo.model.LoadStateCallback
import com.valneto.sgbingo.model.Screen
import com.valneto.sgbingo.model.TtsManager

class AudioSettingsActivity : AppCompatActivity() {

    private lateinit var btnBengali: Button
    private lateinit var btnGujarati: Button
    private lateinit var tv_reading_style: TextView
    private lateinit var btnReadingSimple: Button
    private lateinit var btnReadingDetailed: Button
    private lateinit var tv_sample: TextView
    private lateinit var tv_volume: TextView
    private lateinit var seekbar_volume: AppCompatSeekBar
    private lateinit var tv_pitch: TextView
    private lateinit var seekbar_pitch: AppCompatSeekBar
    private lateinit var tv_speech_rate: TextView
    private lateinit var seekbar_speech_rate: AppCompatSeekBar
    private lateinit var ttsManager: TtsManager
    private lateinit var toolbar: SGToolbar
    private lateinit var viewGroup: RelativeLayout

    private var inData: DataHolder<AudioInData>? = null
    private lateinit var rl_audio: RelativeLayout
    private lateinit var tv_audio: TextView
    private lateinit var btnTelugu: Button
    private lateinit var btnEnglish: Button
    private lateinit var btnHindi: Button
    private lateinit var btnTamil: Button
    private lateinit var btnKannada: Button
    private lateinit var btnMarathi: Button
    private lateinit var btnMalayalam: Button

    /**
     * Eight dp converted to pixels once at construction; highlightButton uses it as the corner
     * radius for every language and reading-style button.
     */
    private val cornerRadius: Float = ViewUtils.dpToPx(8).toFloat()

    /**
     * One listener serves all nine language buttons and maps the clicked view id to a Language. An
     * unknown id gives null and the click does nothing. A mapped language is saved, highlighted
     * and sampled only when ttsManager.checkLanguageAvailable returns true; otherwise the stored
     * language and the highlight stay as they were.
     */
    private val languageClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val lang = when (v.id) {
                R.id.btnTelugu -> Language.Telugu
                R.id.btnEnglish -> Language.English
                R.id.btnHindi -> Language.Hindi
                R.id.btnTamil -> Language.Tamil
                R.id.btnMarathi -> Language.Marathi
                R.id.btnKannada -> Language.Kannada
                R.id.btnMalayalam -> Language.Malayalam
                R.id.btnBengali -> Language.Bengali
                R.id.btnGujarati -> Language.Gujarati
                else -> null
            }

            if (lang != null) {
                if (ttsManager.checkLanguageAvailable(lang, this@AudioSettingsActivity)) {

                    AppPreferences.accessor.setAudioLanguage(lang)
                    highlightLanguageButtons()
                    playSample()
                    return
                }
            }
        }
    }

    /**
     * Shared by both reading-style buttons. Any other id changes no preference but still replays
     * the sample and re-applies the highlight for the stored style.
     */
    private val readingStyleClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btnReadingDetailed -> AppPreferences.accessor.setCallerStyle(DisplayMode.Detail)
                R.id.btnReadingSimple -> AppPreferences.accessor.setCallerStyle(DisplayMode.Simple)
            }

            playSample()
            highlightReadingStyle()
        }
    }

    /**
     * One listener serves all three seek bars and tells them apart by reference. Only
     * onStopTrackingTouch acts, so each drag writes one value and plays one sample, not one per
     * progress step.
     */
    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(bar: SeekBar) {
        }

        override fun onStopTrackingTouch(bar: SeekBar) {
            if (bar == seekbar_volume) {
                volumeControlStream = AudioManager.STREAM_MUSIC
                val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val maxvolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // Maps the 0..100 percentage back to a stream index with integer division, which
                // truncates: with max 15, progress 47 gives 705 / 100 = 7 and progress 100 gives
                // 15.
                var v = (bar.progress * maxvolume / 100)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0)
            } else if (bar == seekbar_speech_rate) {
                // Progress 0..100 maps linearly to 0.5..1.5. Progress 50 gives 1.0, and 0 gives
                // 0.5. bindViews applies the inverse when it seeds the bar.
                val value = (bar.getProgress() + 50) / 100.0f

                AppPreferences.accessor.setCallerSpeechRate(value)
            } else if (bar == seekbar_pitch) {
                // Same 0.5..1.5 mapping as speech rate, stored as the caller pitch.
                val value = (bar.getProgress() + 50) / 100.0f

                AppPreferences.accessor.setCallerPitch(value)

            }
            // Runs for all three bars, including volume, so the sample is spoken at the new
            // setting.
            playSample()
        }

    }

    /**
     * The left toolbar button finishes the screen with the empty result code instead of any chosen
     * data.
     */
    private fun setupToolbar() {
        toolbar = findViewById<SGToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setLeftButtonVisibility(View.VISIBLE)
        toolbar.setLeftButtonOnClickListener {
            sendDefaultResult()
        }
        toolbar.setTitle("Audio Settings")
        toolbar.setSubTitle("")

    }

    /**
     * inData stays null when the intent carries no holder or no payload. In that case the screen
     * asks to finish at once with the default result, and the rest of this method still runs.
     */
    private fun setupTts() {

        val dataFromPreviousActivity: DataHolder<AudioInData>? = DataHolder.fromIntent(intent)
        val audioInData = dataFromPreviousActivity?.data

        if (dataFromPreviousActivity != null && audioInData != null) {
            // inData is only assigned when both the holder and its payload are present. sendResult
            // reads it, and sends without it otherwise.
            inData = dataFromPreviousActivity
        } else {
            sendDefaultResult()
        }

        // The load-state callback shows the sample text while the engine reports loaded. When it
        // is not loaded, the text is made INVISIBLE, so it keeps its layout space.
        this.ttsManager = TtsManager(
            object : LoadStateCallback {
                override fun onStateChanged(isLoaded: Boolean) {
                    if (isLoaded) {
                        Logger.log("GSA:", "showSample")
                        this@AudioSettingsActivity.tv_sample.setVisibility(View.VISIBLE)
                    } else {
                        Logger.log("GSA:", "hideSample")
                        this@AudioSettingsActivity.tv_sample.setVisibility(View.INVISIBLE)
                    }
                }
            },
            this
        )
    }

    /**
     * Because every touch is consumed while progress is shown, no view receives input during that
     * time, including the toolbar's left button.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Check if a loading progress is active.  If so, intercept the event.
        if (toolbar.showProgress) {
            return true
        }

        // If not loading, delegate the event as usual.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Finishes with BaseOutData.emptyResultCode and no other data.
     */
    fun sendDefaultResult() {
        sendResult(AudioOutData(BaseOutData.emptyResultCode))
    }

    /**
     * Input payload with no fields of its own; its presence alone decides whether inData is kept
     * in setupTts.
     */
    class AudioInData(
    ) : BaseInData() {
        companion object
    }

    /**
     * Output payload that carries only the result code passed to BaseOutData.
     */
    class AudioOutData(
        code: Int
    ) : BaseOutData(code) {
        companion object
    }

    companion object {
        /**
         * Opens this screen through ActivityNavigator, passing the input, the target class and the
         * ordinal of Screen.AudioSettings as an int.
         */
        fun start(fromActivity: Activity, aInData: AudioInData) {

            val navigator = ActivityNavigator(fromActivity)

            navigator.navigate(
                aInData, AudioSettingsActivity::class.java,

                Screen.AudioSettings.ordinal
            )

        }

    }

    /**
     * Must run after setContentView and setupToolbar, because applyThemeColors at its end calls
     * toolbar.applyTheme and styles views found here.
     */
    fun bindViews() {
        viewGroup = findViewById<RelativeLayout>(R.id.rl_top_main)

        rl_audio = findViewById(R.id.rl_audio)
        tv_audio = findViewById(R.id.tv_audio)

        btnEnglish = findViewById(R.id.btnEnglish)
        btnHindi = findViewById(R.id.btnHindi)

        btnTelugu = findViewById(R.id.btnTelugu)
        btnMarathi = findViewById(R.id.btnMarathi)
        btnKannada = findViewById(R.id.btnKannada)

        btnTamil = findViewById(R.id.btnTamil)
        btnMalayalam = findViewById(R.id.btnMalayalam)

        btnBengali = findViewById(R.id.btnBengali)
        btnGujarati = findViewById(R.id.btnGujarati)
        tv_reading_style = findViewById(R.id.tv_reading_style)

        btnReadingSimple = findViewById(R.id.btnReadingSimple)
        btnReadingDetailed = findViewById(R.id.btnReadingDetailed)

        tv_sample = findViewById(R.id.tv_sample)
        tv_volume = findViewById(R.id.tv_volume)
        seekbar_volume = findViewById(R.id.seekbar_volume)

        tv_pitch = findViewById(R.id.tv_pitch)
        seekbar_pitch = findViewById(R.id.seekbar_pitch)

        tv_speech_rate = findViewById(R.id.tv_speech_rate)
        seekbar_speech_rate = findViewById(R.id.seekbar_speech_rate)


        val boldFont = ViewUtils.getBoldFont()
        val regularFont = ViewUtils.getRegularFont()

        tv_audio.typeface = boldFont

        btnTelugu.typeface = regularFont
        btnEnglish.typeface = regularFont
        btnHindi.typeface = regularFont
        btnKannada.typeface = regularFont
        btnTamil.typeface = regularFont
        btnMarathi.typeface = regularFont
        btnMalayalam.typeface = regularFont
        btnBengali.typeface = regularFont
        btnGujarati.typeface = regularFont
        tv_reading_style.typeface = boldFont

        btnReadingSimple.typeface = regularFont
        btnReadingDetailed.typeface = regularFont
        tv_sample.typeface = boldFont

        tv_volume.typeface = boldFont
        tv_pitch.typeface = boldFont
        tv_speech_rate.typeface = boldFont



        // Sets the music stream as the one the hardware volume keys adjust while this screen is in
        // front, the same stream the volume bar controls.
        volumeControlStream = AudioManager.STREAM_MUSIC
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val actualvolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Converts the device volume to a 0..100 percentage for the seek bar, rounded up so the
        // write-back below keeps the level. With max 15, volume 15 gives 100 and 7 gives 47.
        val sbvalue = ((actualvolume * 100 + max - 1) / max)
        // Writes the level computed from the percentage back to the stream, so the device volume
        // and the seek bar agree from the start.
        val outVolume = max * sbvalue / 100
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, outVolume, 0)




        // All three bars share the 0..100 range that the listener's conversions expect.
        seekbar_volume.max = 100
        seekbar_pitch.max = 100
        seekbar_speech_rate.max = 100

        val pitch = AppPreferences.accessor.getCallerPitch()
        // Inverse of the listener mapping, truncating toward zero: pitch 1.0 gives 100 - 50 = 50,
        // and 1.5 gives 100. The speech-rate value on the next lines is converted the same way.
        val p_value = (pitch * 100.0f).toInt() - 50
        val speechRate = AppPreferences.accessor.getCallerSpeechRate()
        val sr_value = (speechRate * 100.0f).toInt() - 50

        seekbar_volume.progress = sbvalue
        seekbar_pitch.progress = p_value
        seekbar_speech_rate.progress = sr_value

        // Listeners are attached only after the initial progress values are set.
        seekbar_volume.setOnSeekBarChangeListener(seekBarChangeListener)
        seekbar_pitch.setOnSeekBarChangeListener(seekBarChangeListener)
        seekbar_speech_rate.setOnSeekBarChangeListener(seekBarChangeListener)


        btnTelugu.setOnClickListener(languageClickListener)
        btnEnglish.setOnClickListener(languageClickListener)
        btnHindi.setOnClickListener(languageClickListener)
        btnTamil.setOnClickListener(languageClickListener)
        btnKannada.setOnClickListener(languageClickListener)
        btnMarathi.setOnClickListener(languageClickListener)
        btnMalayalam.setOnClickListener(languageClickListener)
        btnBengali.setOnClickListener(languageClickListener)
        btnGujarati.setOnClickListener(languageClickListener)


        btnReadingSimple.setOnClickListener(readingStyleClickListener)
        btnReadingDetailed.setOnClickListener(readingStyleClickListener)


        // From API level 21, the buttons show each language's localName; below that they show
        // englishName. btnEnglish is set in neither branch and keeps the text from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnTelugu.text = Language.Telugu.localName
            btnHindi.text = Language.Hindi.localName
            btnTamil.text = Language.Tamil.localName
            btnKannada.text = Language.Kannada.localName
            btnMarathi.text = Language.Marathi.localName
            btnMalayalam.text = Language.Malayalam.localName
            btnBengali.text = Language.Bengali.localName
            btnGujarati.text = Language.Gujarati.localName
        } else {
            btnTelugu.text = Language.Telugu.englishName
            btnHindi.text = Language.Hindi.englishName
            btnTamil.text = Language.Tamil.englishName
            btnKannada.text = Language.Kannada.englishName
            btnMarathi.text = Language.Marathi.englishName
            btnMalayalam.text = Language.Malayalam.englishName
            btnBengali.text = Language.Bengali.englishName
            btnGujarati.text = Language.Gujarati.englishName

        }

        // Also performs the first highlight of the stored language and reading style, since
        // applyThemeColors calls both highlight methods.
        applyThemeColors()

    }

    /**
     * Always shows and speaks the fixed text "99". Every listener calls it after a change so the
     * current settings can be heard.
     */
    fun playSample() {
        tv_sample.text = "99"
        ttsManager.speak("99")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_audio_settings)

        Logger.log("GSA: ALC", "onCreate")

        // The TtsManager must exist before bindViews wires listeners that call into it.
        setupTts()

        setupToolbar()

        bindViews()
    }

    override fun onDestroy() {

        super.onDestroy()

        Logger.log("GSA: ALC", "onDestroy")

        // Shuts down the TtsManager created in setupTts when the activity is destroyed.
        ttsManager.destroy()


    }


    /**
     * Reads the stored language and passes its button with the full list to highlightButton. A
     * stored value not listed in the when leaves every button's style unchanged.
     */
    fun highlightLanguageButtons() {

        val lang = AppPreferences.accessor.getAudioLanguage()

        val buttonList =
            listOf(btnEnglish, btnHindi, btnTelugu, btnTamil, btnKannada, btnMarathi, btnMalayalam,btnBengali,btnGujarati)

        when (lang) {
            Language.English -> {
                highlightButton(btnEnglish, buttonList)
            }
            Language.Hindi -> {
                highlightButton(btnHindi, buttonList)
            }
            Language.Telugu -> {
                highlightButton(btnTelugu, buttonList)
            }
            Language.Tamil -> {
                highlightButton(btnTamil, buttonList)
            }
            Language.Marathi -> {
                highlightButton(btnMarathi, buttonList)
            }
            Language.Kannada -> {
                highlightButton(btnKannada, buttonList)
            }
            Language.Malayalam -> {
                highlightButton(btnMalayalam, buttonList)
            }
            Language.Bengali->{
                highlightButton(btnBengali,buttonList)
            }
            Language.Gujarati->{
                highlightButton(btnGujarati,buttonList)
            }
        }

    }

    /**
     * Same pattern for the two reading styles. A style other than Simple or Detail leaves both
     * buttons as they were.
     */
    fun highlightReadingStyle() {

        val readingStyle = AppPreferences.accessor.getCallerStyle()

        val buttonList =
            listOf(btnReadingSimple, btnReadingDetailed)

        when (readingStyle) {
            DisplayMode.Simple -> {
                highlightButton(btnReadingSimple, buttonList)
            }
            DisplayMode.Detail -> {
                highlightButton(btnReadingDetailed, buttonList)
            }
        }
    }

    /**
     * Every color comes from ThemeManager.instance.theme, so calling this again after a theme
     * change restyles the screen, the seek bars and the status bar.
     */
    fun applyThemeColors() {
        viewGroup.setBackgroundColor(ThemeManager.instance.theme.backgroundColor)
        toolbar.applyTheme()
        rl_audio.setBackgroundColor(ThemeManager.instance.theme.backgroundColor)
        tv_audio.setTextColor(ThemeManager.instance.theme.foregroundColor)
        tv_volume.setTextColor(ThemeManager.instance.theme.foregroundColor)
        tv_speech_rate.setTextColor(ThemeManager.instance.theme.foregroundColor)
        tv_pitch.setTextColor(ThemeManager.instance.theme.foregroundColor)
        highlightLanguageButtons()
        tv_reading_style.setTextColor(ThemeManager.instance.theme.foregroundColor)
        tv_sample.setTextColor(ThemeManager.instance.theme.foregroundColor)
        highlightReadingStyle()

        tintSeekBar(seekbar_volume)
        tintSeekBar(seekbar_speech_rate)
        tintSeekBar(seekbar_pitch)

        ActivityNavigator.setStatusBarColor(this, ThemeManager.instance.theme.backgroundColor)
    }

    /**
     * inData may be null here when the screen started without input data;
     * ActivityNavigator.finishWithResult receives it as is.
     */
    fun sendResult(aOutData: AudioOutData) {
        val navigator = ActivityNavigator(this)
        navigator.finishWithResult(inData, aOutData)

    }

    /**
     * The selected button is shown inverted: text in the background color, with the foreground
     * color passed twice to setRoundedBackground. Every other button gets foreground text, with
     * background and then foreground passed to setRoundedBackground. Because all buttons are
     * restyled on each call, exactly one in the list appears selected.
     */
    fun highlightButton(selectedButton: Button, buttons: List<Button>) {
        for (button in buttons) {
            if (button == selectedButton) {

                button.setTextColor(ThemeManager.instance.theme.backgroundColor)
                ViewUtils.setRoundedBackground(
                    button,
                    cornerRadius,
                    ThemeManager.instance.theme.foregroundColor,
                    ThemeManager.instance.theme.foregroundColor
                )

            } else {
                button.setTextColor(ThemeManager.instance.theme.foregroundColor)
                ViewUtils.setRoundedBackground(
                    button,
                    cornerRadius,
                    ThemeManager.instance.theme.backgroundColor,
                    ThemeManager.instance.theme.foregroundColor
                )
            }
        }
    }

    /**
     * Tints the track and thumb drawables with the theme's foreground color using SRC_ATOP. Any
     * exception is printed and swallowed, so a failure leaves the bar with its default look and
     * does not stop applyThemeColors.
     */
    fun tintSeekBar(seekBar: AppCompatSeekBar) {
        try {


            // Tint the track
            seekBar.progressDrawable.setColorFilter(
                ThemeManager.instance.theme.foregroundColor,
                PorterDuff.Mode.SRC_ATOP
            )

            // Tint the thumb
            seekBar.thumb.setColorFilter(
                ThemeManager.instance.theme.foregroundColor,
                PorterDuff.Mode.SRC_ATOP
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
