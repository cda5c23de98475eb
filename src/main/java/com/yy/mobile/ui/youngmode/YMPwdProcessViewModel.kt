/*
 * Runs the young-mode password screens as a step machine held in stepLiveData. initStep picks the
 * first step from whether a password is already set and from the caller's flag or index. submitPwd
 * then acts on the current step: it runs the matching local or remote check, reports the result
 * through the caller's postAction, and advances the step on success for the set, modify and
 * set-new steps. The password typed in a set step is kept in inputPwd so that the following
 * confirm step can compare against it. goBackStep reverses only the two confirm steps.
 */
package com.yy.mobile.ui.youngmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.action.YoungModuleAction
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.floatwatchlive.OnYongModelOpenEvent
import com.garvato.core.young.IYoungManagerCore
import com.garvato.core.young.repo.YoungModeRepo
import io.reactivex.Single

class YMPwdProcessViewModel : ViewModel() {

    companion object  {
        const val TAG = "YMPwdProcessViewModel"

    }
    /**
     * Refreshed from the young-mode core on every initStep call.
     */
    private var pwdSet = false
    private var loggedIn = false
    private val currentStepLiveData = MutableLiveData<ValidateStep>()
    /**
     * Exposes the same mutable object as currentStepLiveData, so observers and setStep share one
     * current step.
     */
    val stepLiveData: MutableLiveData<ValidateStep>
        get() = currentStepLiveData
    /**
     * Holds the first entry from SET_PWD or SET_NEW_PWD until the confirm step compares against
     * it. It stays empty before any set step.
     */
    private var inputPwd: String = ""

    /**
     * An unset password always forces SET_PWD, whatever the index. With a password set, index 2
     * gives LOGIN, 3 gives LOGOUT and 4 gives SET_NEW_PWD; any other value, for example 1, gives
     * CLOSE_YM_VALIDATE_PWD.
     */
    private fun resolveStep(isPwdSet : Boolean, stepIndex : Int) : ValidateStep {
        if (!isPwdSet) {
            return ValidateStep.SET_PWD
        }
        return when(stepIndex) {
            2 -> ValidateStep.LOGIN_YM_VALIDATE_PWD
            3 -> ValidateStep.LOGOUT_YM_VALIDATE_PWD
            4 -> ValidateStep.SET_NEW_PWD
            else -> ValidateStep.CLOSE_YM_VALIDATE_PWD
        }

    }

    /**
     * Always returns true, so a set step always moves on to its confirm step.
     */
    private fun storeInputPwd(pwd : String) :  Boolean {
        inputPwd = pwd
        return true
    }


    /**
     * Wraps the core's verifyPassword in a Single. Failures are forwarded through onError, so
     * every subscriber in submitPwd supplies an error handler.
     */
    private fun validatePwd(pwd : String) : Single<Boolean> = Single.create {
        IHomePageDartsApi.getDartsNullable(IYoungManagerCore::class.java).verifyPassword(pwd).subscribe(
            { isPass ->
                MLog.info(TAG, "ValidatePwd pass: $isPass , " +
                    "currentStep is: ${currentStepLiveData.value?.name}")
                it.onSuccess(isPass)
            },
            { e ->
                MLog.errorWithThrowable(TAG, e)
                it.onError(e)
            })
    }

    /**
     * On response code 0 it logs the core out, dispatches YoungModuleAction(false) and emits true.
     * Any other code emits false, and a request error shows a toast and also emits false instead
     * of an error.
     */
    private fun quitYoungModeValidPwd(pwd : String) : Single<Boolean> = Single.create {
        YoungModeRepo.quitYoungMode(pwd).subscribe({ response->
                if (response.code == 0) {
                    MLog.info(TAG, "quitYoungModeValidPwd")
                    IHomePageDartsApi.getDartsNullable(IYoungManagerCore::class.java).onLogout()
                    YYStore.INSTANCE.dispatch(YoungModuleAction(false))
                    it.onSuccess(true)
                } else {
                    it.onSuccess(false)
                }
            } ,{ e ->
                MLog.errorWithThrowable(TAG, e)
                SingleToastUtil.showToast("网络问题，稍后重试")
                it.onSuccess(false)
            })
    }

    /**
     * A mismatch with inputPwd emits false without a request. On a match it sends the core's
     * stored password with the new one, and the core keeps newPwd only on code 0.
     */
    private fun confirmNewPwd(newPwd: String): Single<Boolean> = Single.create{
        if (inputPwd == newPwd) {
            YoungModeRepo.changeYoungModePwd(IHomePageDartsApi.getDartsNullable(IYoungManagerCore::class.java).getPassword(), newPwd).subscribe({ response ->
                MLog.info(TAG, "confirmNewPwd code:${response.code} msg:${response.message}")
                if (response.code == 0) {
                    MLog.debug(TAG, "confirmNewPwd Save YoungMode pwd")
                    IHomePageDartsApi.getDartsNullable(IYoungManagerCore::class.java).setPassword(newPwd)
                    it.onSuccess(true)
                } else {
                    it.onSuccess(false)
                }

            }, { e ->
                MLog.errorWithThrowable(TAG, e)
                it.onSuccess(false)
            })
        } else {
            it.onSuccess(false)
        }
    }

    /**
     * Emits false without a request when the confirmation differs from inputPwd. On code 0 it
     * saves the password, dispatches YoungModuleAction(true), opens young mode in the core and
     * posts OnYongModelOpenEvent. Every failure shows a toast and emits false, so the Single only
     * ever succeeds.
     */
    private fun confirmPwd(pwd : String) : Single<Boolean> = Single.create {
        val yes = inputPwd == pwd
        if (yes) {
            MLog.debug(TAG, "confirmPwd Save YoungMode pwd")
            YoungModeRepo.openYoungMode(pwd).subscribe({ response ->
                MLog.info(TAG, "confirmPwd response code:${response.code}")
                if (response.code == 0) {
                    IHomePageDartsApi.getDartsNullable(IYoungManagerCore::class.java).setPassword(pwd)
                    YYStore.INSTANCE.dispatch(YoungModuleAction(true))
                    IHomePageDartsApi.getDartsNullable(IYoungManagerCore::class.java).openYoungMode()

                    RxBus.getDefault().post(OnYongModelOpenEvent())

                    it.onSuccess(yes)
                }
                else {
                    SingleToastUtil.showToast("网络问题，请稍后重试")
                    it.onSuccess(false)
                }
            } , { e ->
                MLog.errorWithThrowable(TAG, e)
                SingleToastUtil.showToast("网络问题，请稍后重试")
                it.onSuccess(false)
            })
        }
        else {
            it.onSuccess(false)
        }


    }

    /**
     * modifyPwd takes precedence over stepIndex and starts at MODIFY_PWD even when no password is
     * set.
     */
    fun initStep(modifyPwd : Boolean, stepIndex : Int)  {
        pwdSet = IHomePageDartsApi.getDartsNullable(IYoungManagerCore::class.java).isPasswordSet()
        loggedIn = IHomePageDartsApi.getDartsNullable(IYoungManagerCore::class.java).getPassword() != null
        if (modifyPwd) {
            currentStepLiveData.value = ValidateStep.MODIFY_PWD
        }
        else {
            currentStepLiveData.value = resolveStep(pwdSet, stepIndex)
        }


    }

    /**
     * A failed check leaves the step unchanged, so the user retries on the same screen.
     */
    private fun updateStepIfPassed(isPass : Boolean, nextStep : ValidateStep) {
        if (isPass) {
            currentStepLiveData.value = nextStep
        }
    }

    /**
     * postAction reads the step when it runs. In the set and modify branches it is called before
     * the step advances, so it reports the step that was just submitted. Confirm, close, login and
     * logout never change the step. A null step only logs.
     */
    fun submitPwd(pwd : String, postAction : (Boolean, ValidateStep) -> Any) {
        when(currentStepLiveData.value) {

            ValidateStep.SET_PWD -> {
                val forwardPass = storeInputPwd(pwd)
                postAction(forwardPass,currentStepLiveData.value!!)
                updateStepIfPassed(forwardPass,ValidateStep.CONFIRM_PWD)
            }
            ValidateStep.CONFIRM_PWD -> {
                // No error handler is given because confirmPwd only emits success.
                // quitYoungModeValidPwd and confirmNewPwd below behave the same way.
                confirmPwd(pwd).subscribe{isPass -> postAction(isPass,currentStepLiveData.value!!)}
            }
            ValidateStep.MODIFY_PWD -> {
                validatePwd(pwd).subscribe({isPass ->
                    postAction(isPass,currentStepLiveData.value!!)
                    updateStepIfPassed(isPass,ValidateStep.SET_NEW_PWD)
                }, { postAction(false,currentStepLiveData.value!!) })
            }
            ValidateStep.SET_NEW_PWD -> {
                val forwardPass = storeInputPwd(pwd)
                postAction(forwardPass,currentStepLiveData.value!!)
                updateStepIfPassed(forwardPass,ValidateStep.CONFIRM_NEW_PWD)
            }
            ValidateStep.CONFIRM_NEW_PWD -> {

                confirmNewPwd(pwd).subscribe{ isPass -> postAction(isPass,currentStepLiveData.value!!)
                }
            }

            ValidateStep.CLOSE_YM_VALIDATE_PWD -> {
                quitYoungModeValidPwd(pwd).subscribe{isPass -> postAction(isPass,currentStepLiveData.value!!)}

            }
            // These steps only verify the password, and what follows is left to postAction.
            ValidateStep.LOGIN_YM_VALIDATE_PWD,
            ValidateStep.LOGOUT_YM_VALIDATE_PWD -> {

                validatePwd(pwd).subscribe({isPass ->
                    postAction(isPass,currentStepLiveData.value!!)
                }, { postAction(false,currentStepLiveData.value!!) })
            }
            else ->
                MLog.info(TAG, "Cannot match")

        }

    }

    /**
     * Other steps have no earlier step to return to, so the call does nothing for them.
     */
    fun goBackStep() {
        when(currentStepLiveData.value) {
            ValidateStep.CONFIRM_PWD -> currentStepLiveData.value = ValidateStep.SET_PWD
            ValidateStep.CONFIRM_NEW_PWD -> currentStepLiveData.value = ValidateStep.SET_NEW_PWD
            else -> { }
        }
    }

    /**
     * Sets the step directly, without the checks that submitPwd makes.
     */
    fun setStep(step: ValidateStep) {
        currentStepLiveData.value = step
    }
}
