/*
 * Drives a step-challenge screen by loading the challenge content, reading the user's step history
 * over the challenge period, reporting progress to the backend, and publishing results through
 * LiveData. loadPedometer must run first, because it stores pedometerAsset, which the rank,
 * leaderboard, join, sync and leave calls all use. After steps are read, the user either joins the
 * challenge and then syncs, or syncs directly, depending on whether the account is already stored.
 * Screen changes and errors go out once each as OneShot values on state, while data such as the
 * step count, the leaderboard and the split challenge lists go to their own LiveData.
 */
package com.lanvetro.app.home.profile.pedometer

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.rx.BaseViewModel
import app.ui.OneShot
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.mobile.service.retro.model.pedometer.Challenge
import com.lanvetro.mobile.service.retro.model.pedometer.ChallengePeriod
import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoard
import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoardCustomer
import com.google.android.gms.fitness.FitnessOptions
import app.logging.AppLogger
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlinx.coroutines.launch

class PedometerViewModel(private val repo: PedometerRepo, private val contentAssetRepo: ContentAssetRepo) : BaseViewModel() {

    val state = MutableLiveData<OneShot<State>>()
    val challengePeriod = MutableLiveData<ChallengePeriod>()
    val pedometerTitle = MutableLiveData<String>()
    val sharingDescription = MutableLiveData<String>()
    val challenges = MutableLiveData<ArrayList<Challenge>>()
    val remainingChallenges = MutableLiveData<ArrayList<Challenge>>()
    val completedChallenges = MutableLiveData<ArrayList<Challenge>>()
    val challengesUpdated = MutableLiveData<Boolean>()
    val stepCount = MutableLiveData<Int>()
    /**
     * Read once when the ViewModel is built, so a later install of Google Fit is not seen until a
     * new instance exists.
     */
    val isFitnessAvailable = repo.isGoogleFitInstalled()
    val leaderBoard = MutableLiveData<LeaderBoard>()

    /**
     * Set only by loadPedometer. While it is null, loadCustomerRank, loadLeaderBoard and saveSteps
     * do nothing, and syncSteps and userHasLeftTheStepChallenge throw through the non-null
     * assertion.
     */
    var pedometerAsset: String? = null

    fun hasPermissions(fitnessOptions: FitnessOptions) = repo.hasFitnessPermissions(fitnessOptions)

    fun loadPedometer(pedometerAsset: String) {
        this.pedometerAsset = pedometerAsset

        // A null pedometer changes no LiveData. An expired one still publishes the title and
        // description but leaves the period and challenges unset.
        val disposable = contentAssetRepo.fetchPedometerAsset(pedometerAsset).subscribe({ pedometer ->
            pedometer?.let {
                pedometerTitle.value = it.pedometerTitle
                sharingDescription.value = it.sharingDescription
                if(it.expired == true) {
                    state.postValue(OneShot(State.EXPIRED))
                }
                else {
                    challengePeriod.value = it.challengePeriod
                    challenges.value = it.challenges as ArrayList<Challenge>
                }
            }
        }, {
            // Errors are told apart only by message text: a message such as "HTTP 404 Not Found"
            // posts EXPIRED without logging, and anything else posts SHOW_ERROR and is logged.
            if (it.message?.contains("404") == true) {
                state.postValue(OneShot(State.EXPIRED))
            } else {
                state.postValue(OneShot(State.SHOW_ERROR))
                AppLogger.d(it)
            }
        })
        disposables.add(disposable)
    }

    fun clearRepo() {
        repo.resetNotifications()
    }

    fun showLeaderBoard() {
        state.postValue(OneShot(State.SHOW_LEADERBOARD))
    }

    /**
     * Each call returns a new LiveData that is filled later. It stays empty if pedometerAsset is
     * null or the fetch fails, and on success the customer's rank is passed straight to
     * loadLeaderBoard.
     */
    fun loadCustomerRank(): MutableLiveData<LeaderBoardCustomer> {
        val liveData = MutableLiveData<LeaderBoardCustomer>()

        pedometerAsset?.let {
            val disposable = repo.fetchChallengeCustomers(it).subscribe({ leaderBoardCustomer ->
                liveData.value = leaderBoardCustomer
                loadLeaderBoard(leaderBoardCustomer.rank)
            }, {
                state.postValue(OneShot(State.SHOW_ERROR))
                AppLogger.d(it)
            })
            disposables.add(disposable)
        }

        return liveData
    }

    fun loadLeaderBoard(rank: Int?) {
        pedometerAsset?.let {
            val disposable = repo.fetchLeaderBoard(it).subscribe({ leaderBoard ->
                leaderBoard.currentCustomerRank = rank
                this.leaderBoard.value = leaderBoard
            }, {
                state.postValue(OneShot(State.SHOW_ERROR))
                AppLogger.d(it)
            })
            disposables.add(disposable)
        }
    }

    fun stopRepo() {
        repo.openPlayStore()
    }

    /**
     * Turns the period's "dd-MM-yyyy HH:mm:ss" strings, read in the device's time zone, into epoch
     * seconds for the step-history query.
     */
    fun readSteps(challengePeriod: ChallengePeriod, fitnessOptions: FitnessOptions) {
        val startDate: Long
        val endDate: Long
        // java.time is used on API 26 and above, and SimpleDateFormat on older devices. Both paths
        // must give the same seconds value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
            startDate = LocalDateTime.parse(challengePeriod.start, formatter)
                .atZone(ZoneId.systemDefault()).toEpochSecond()
            endDate = LocalDateTime.parse(challengePeriod.end, formatter)
                .atZone(ZoneId.systemDefault()).toEpochSecond()
        } else {
            val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
            formatter.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
            // readStepHistory takes seconds, as the branch above gives.
            startDate = formatter.parse(challengePeriod.start).time / 1000
            endDate = formatter.parse(challengePeriod.end).time / 1000
        }

        // When the read finishes, the listeners are attached to that task. A response whose status
        // is not a success posts nothing, and only a failure of the task posts SHOW_ERROR.
        repo.readStepHistory(startDate, endDate, fitnessOptions).continueWithTask { task ->
            task.addOnSuccessListener { dataReadResponse ->
                if (dataReadResponse.status.isSuccess) {
                    var stepCount = 0
                    val dataSets = dataReadResponse.buckets.flatMap { it.dataSets }
                    for (dataSet in dataSets) {
                        for (dataPoint in dataSet.dataPoints) {
                            // Sums every field of every data point across all buckets, skipping
                            // points whose source stream is "user_input". For example, sensor
                            // points of 1200 and 800 plus a manual 500 give 2000.
                            for (field in dataPoint.dataType.fields) {
                                // Manually entered steps are not counted
                                if ("user_input" != dataPoint.originalDataSource.streamName) {
                                    stepCount += dataPoint.getValue(field).asInt()
                                }
                            }
                        }
                    }
                    // A stored account has already joined, so it only updates progress. Otherwise
                    // it must join before progress can be updated.
                    val isAlreadySavedAccount = repo.isStoredAccount(pedometerAsset.orEmpty())
                    if (!isAlreadySavedAccount) {
                        saveSteps(stepCount)
                    } else {
                        syncSteps(stepCount)
                    }
                }
            }.addOnFailureListener {
                state.postValue(OneShot(State.SHOW_ERROR))
            }
        }
    }

    fun saveSteps(stepCount: Int) {
        pedometerAsset?.let {
            // When the join succeeds, progress is synced and the account is stored. When it fails,
            // the local step count is still shown but nothing is synced and no error state is
            // posted.
            val joinChallengeDisposable = repo.joinChallenge(it).subscribe({
                syncSteps(stepCount)
                repo.setAccountId(it)
            }, {
                this.stepCount.value = stepCount
                AppLogger.d(it)
            })
            disposables.add(joinChallengeDisposable)
        }
    }

    fun syncSteps(stepCount: Int) {
        // Only a successful update publishes the step count and makes the leaderboard available.
        val disposable = repo.updateChallengeProgress(stepCount, pedometerAsset!!).subscribe({
            this.stepCount.value = stepCount
            state.postValue(OneShot(State.LEADER_BOARD_AVAILABLE))
        }, {
            state.postValue(OneShot(State.SHOW_ERROR))
            AppLogger.d(it)
        })
        disposables.add(disposable)
    }

    fun userHasLeftTheStepChallenge() {
        stopRepo()
        // Both outcomes post EXIT_TO_HOME, so the user leaves the screen even when the leave
        // request fails.
        viewModelScope.launch {
            repo.leaveChallenge(pedometerAsset!!).subscribe({
                state.postValue(OneShot(State.EXIT_TO_HOME))
            }, {
                state.postValue(OneShot(State.EXIT_TO_HOME))
                AppLogger.d(it)
            })
        }
    }

    /**
     * Steps equal to the threshold count as completed. With 5000 steps and thresholds 3000, 5000
     * and 10000, the first two are completed and 10000 remains.
     */
    fun updateChallenges(stepCount: Int?) {
        if (stepCount != null) {
            val remainingChallengeList = ArrayList<Challenge>()
            val completedChallengeList = ArrayList<Challenge>()
            challenges.value?.let {
                it.forEach { challenge ->
                    if (stepCount >= challenge.stepsToComplete) {
                        completedChallengeList.add(challenge)
                    } else {
                        remainingChallengeList.add(challenge)
                    }
                }
                completedChallenges.value = completedChallengeList
                remainingChallenges.value = remainingChallengeList
                notifySubChallengeCompleted(stepCount, completedChallengeList, remainingChallengeList)
            }
        }
        // Set to true even when stepCount is null or no challenges are loaded, so observers always
        // learn that the pass finished.
        challengesUpdated.value = true
    }

    fun notifySubChallengeCompleted(stepCount: Int?, completedSubChallenges: ArrayList<Challenge>, remainingSubChallenges: ArrayList<Challenge>) {
        // The repo decides from the step count and both lists whether to announce a completion.
        // state is set directly here, so this call has to run on the main thread.
        val notifySubChallengeCompleted = repo.trackChallengeUpdates(stepCount, completedSubChallenges, remainingSubChallenges)
        if (notifySubChallengeCompleted) {
            state.value = OneShot(State.SUB_CHALLENGE_COMPLETED)
        }
    }
}
