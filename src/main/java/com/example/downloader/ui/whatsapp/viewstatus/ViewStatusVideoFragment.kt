/*
 * Plays one status video with Media3 ExoPlayer under custom controls: play/pause, 5000 ms skips
 * back and forward, a seek bar, and elapsed and total time labels. onViewCreated builds and
 * prepares the player and wires the controls, and onStart attaches the player listener. onPause
 * and onResume toggle playWhenReady, and onDestroyView detaches, releases and drops the player and
 * binding. Progress is polled on the main thread: timerRunnable reads the position every 500 ms
 * while playing, and updateControls turns it into a percentage of totalTime, which the listener
 * sets once the player is ready.
 */
package com.example.downloader.ui.whatsapp.viewstatus

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings
import com.example.downloader.ui.whatsapp.status.model.Status
import databinding.VideoStatusBinding
import app.extensions.formatDuration
import video.downloader.allvideodownloader.videosaver.R

class ViewStatusVideoFragment : Fragment() {

    companion object {
        fun newInstance(status: Status): ViewStatusVideoFragment {
            val fragment = ViewStatusVideoFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("status", status)
            }
            return fragment
        }
    }

    private var status: Status? = null

    private var _binding: VideoStatusBinding? = null
    val binding: VideoStatusBinding get() = _binding!!

    var player: ExoPlayer? = null
    /**
     * Builds a fresh player for the status uri; prepare starts loading the media, and attaching it
     * to videoView lets the view render it.
     */
    private fun setupPlayer() {
        Log.i("ViewStatusVideoFragment", "setupPlayer: ${status?.uri}")
        player =
            ExoPlayer
                .Builder(binding.root.context)
                .build()
                .apply {
                    setMediaItem(MediaItem.fromUri(Uri.parse(status?.uri)))//Parse as a mediaItem 1
                    prepare()//2

                    binding.videoView.player = this
                }
    }

    /**
     * Duration in milliseconds used for percentages and skip limits; 0 means not yet known.
     */
    var totalTime = 0L

    /**
     * True while the user drags the seek bar; it lets progress changes seek and makes
     * updateControls return early, so ticks don't move the thumb under the finger.
     */
    var trackingStarted: Boolean = false
    private var showSystemUi = true

    private fun showHideControllers(showSystemUI: Boolean) {
        binding.playerControls.visibility = if (showSystemUI) View.VISIBLE else View.GONE
    }

    private fun setClickListeners() {
        binding.apply {

            imageViewPlay.setOnClickListener {
                player?.let {
                    val playbackState = it.playbackState
                    if (playbackState == Player.STATE_ENDED) {
                        // Restarts from the beginning when playback has finished.
                        it.seekTo(0)
                    }
                    // After the end this always resumes; otherwise the flag flips, pausing a
                    // playing video and starting a paused one.
                    it.playWhenReady = (playbackState == Player.STATE_ENDED)
                        .or(!it.playWhenReady)
                }
            }

            imageViewPrevious.setOnClickListener {
                player?.let {
                    // Skips back 5000 ms, clamped at 0: at 3200 ms the target is 0, and at 8000 ms
                    // it is 3000.
                    val total = if ((it.currentPosition - 5000) >= 0) {
                        it.currentPosition - 5000
                    } else 0L

                    it.seekTo(total)
                    updateControls(total)
                }
            }

            imageViewNext.setOnClickListener {
                player?.let {
                    // Skips ahead 5000 ms, capped at totalTime: at 58000 of 60000 the target is
                    // 60000. While totalTime is still 0, the target is 0.
                    val total =
                        if (it.currentPosition.plus(5000) < totalTime) it.currentPosition.plus(
                            5000
                        )
                        else
                            totalTime

                    it.seekTo(total)
                    updateControls(total)
                }
            }

            videoView.setOnClickListener { // Toggles the player controls on tap
                showSystemUi = !showSystemUi
                showHideControllers(showSystemUi)
            }

            seekBar.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    // Called in case user interact with seekBar or progress has changed
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        player?.let { player ->
                            if (!trackingStarted) return@let

                            // duration is negative while unknown, so it is clamped to 0, and the
                            // check below then skips the seek.
                            totalTime =
                                if (player.duration > 0) player.duration else 0

                            if (totalTime > progress) {
                                // The bar is treated as a 0 to 100 percentage: progress 40 on a
                                // 60000 ms video seeks to 24000 ms.
                                val seekTo: Long =
                                    progress * totalTime / 100
                                player.seekTo(seekTo)
                                updateControls(seekTo)
                            }
                        }
                    }

                    // Called in case , user press on seekBar
                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        trackingStarted = true
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        // Clearing the flag first lets updateControls redraw the bar and label
                        // from the player's actual position.
                        trackingStarted = false
                        player?.let { updateControls(it.currentPosition) }
                    }
                }
            )
        }
    }

    fun updateControls(currentTime: Long) {
        if (trackingStarted) return

        // totalTime stays 0 until the player is ready or the seek bar is touched; until then nothing is drawn.
        if (totalTime > 0) {
            // Percentage of the way through: 15000 ms of 60000 ms gives 25.
            val progress = ((currentTime * 100) / totalTime).toInt()

            binding.apply {
                seekBar.progress = progress
                textViewCurrentTime.text = formatDuration(currentTime)
            }
        }
    }

    private val mTimerHandler = Handler(Looper.getMainLooper())
    private var delay = 0L//Millisecond
    /**
     * One progress tick. The first run after a reset has delay 0, and after that the delay is 500
     * ms. While playing it updates and reposts itself; once paused it draws one last update and
     * stops. With player null after onDestroyView, a pending tick does nothing.
     */
    private val timerRunnable: Runnable = Runnable {
        player?.let {
            if (delay < 500) {
                delay = 500L//Millisecond
            }

            if (it.isPlaying) {
                updateControls(it.currentPosition)
                getCurrentTime()
            } else
                updateControls(it.currentPosition)
        }
    }

    /**
     * Schedules the next tick. With reset, any pending tick is removed and the delay set to 0, so
     * the next tick runs at once and only one chain of reposts remains.
     */
    fun getCurrentTime(reset: Boolean = false) {
        if (reset) {
            mTimerHandler.removeCallbacks(timerRunnable)
            delay = 0L//time in millisecond
        }
        mTimerHandler.postDelayed(timerRunnable, delay)
    }

    private val playerEventListener = object : Player.Listener {
        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
            // Shows a toast each time the loading flag changes.
            Toast.makeText(
                binding.root.context,
                "Loading: $isLoading",
                Toast.LENGTH_SHORT
            )
                .show()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {

                Player.STATE_IDLE -> Unit
                // The play button is shown selected while buffering.
                Player.STATE_BUFFERING -> binding.imageViewPlay.isSelected = true

                Player.STATE_READY -> {

                    // Starts the tick chain at once if playback is about to begin or has begun.
                    if (player?.playWhenReady == true || player?.isPlaying == true) {
                        getCurrentTime(true)
                    }
                    binding.apply {
                        imageViewPlay.isSelected = player?.isPlaying == true
                        // contentDuration is C.TIME_UNSET, a negative value, while unknown;
                        // coerceAtLeast keeps the larger value, so it never replaces a known
                        // total.
                        totalTime =
                            totalTime.coerceAtLeast(
                                (player?.contentDuration ?: 0L)
                            )
                        textViewTotalTime.text = formatDuration(totalTime)
                    }

                }

                else -> {}
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Log.i("PlayerActivity:30", "isPlaying: $isPlaying")
            binding.imageViewPlay.isSelected = isPlaying
            // Each start of playback restarts the tick chain immediately, so the bar catches up at
            // once.
            if (isPlaying) getCurrentTime(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getParcelable("status", Status::class.java)
            else
                bundle.getParcelable("status")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_view_status_video, container, false)
        // missingId tracks the view currently being looked up, so on failure the exception names
        // the first one absent; constraintLayout is only checked for presence and is not kept in
        // the binding.
        var missingId = R.id.constraintLayout
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout) != null) {
            missingId = R.id.imageViewNext
            val imageViewNext = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewNext)
            if (imageViewNext != null) {
                missingId = R.id.imageViewPlay
                val imageViewPlay = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewPlay)
                if (imageViewPlay != null) {
                    missingId = R.id.imageViewPrevious
                    val imageViewPrevious = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewPrevious)
                    if (imageViewPrevious != null) {
                        missingId = R.id.playerControls
                        val playerControls = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.playerControls)
                        if (playerControls != null) {
                            missingId = R.id.seekBar
                            val seekBar = ViewBindings.findChildViewById<SeekBar>(view, R.id.seekBar)
                            if (seekBar != null) {
                                missingId = R.id.textViewCurrentTime
                                val textViewCurrentTime =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.textViewCurrentTime)
                                if (textViewCurrentTime != null) {
                                    missingId = R.id.textViewTotalTime
                                    val textViewTotalTime =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.textViewTotalTime)
                                    if (textViewTotalTime != null) {
                                        missingId = R.id.videoView
                                        val videoView = ViewBindings.findChildViewById<PlayerView>(view, R.id.videoView)
                                        if (videoView != null) {
                                            _binding = VideoStatusBinding(
                                                view as ConstraintLayout, imageViewNext, imageViewPlay,
                                                imageViewPrevious, playerControls, seekBar, textViewCurrentTime,
                                                textViewTotalTime, videoView
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("ViewStatusVideoFragment", "onDestroyView: ")
        // Detaches the listener, whose callbacks read binding, then frees the player; both happen
        // before binding is cleared.
        player?.run {
            removeListener(playerEventListener)
            release()
        }
        player = null
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        Log.i("ViewStatusVideoFragment", "onPause: ")
        player?.let {
            // Leaving the screen pauses playback but keeps the player and its position.
            binding.imageViewPlay.isSelected = true
            it.playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Returning to the screen always resumes playback, even if the user had paused it before
        // leaving.
        player?.playWhenReady = true
    }

    override fun onStart() {
        super.onStart()
        // onViewCreated runs before onStart, so the player already exists when the listener is
        // added here.
        player?.addListener(playerEventListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPlayer()
        setClickListeners()
    }
}
