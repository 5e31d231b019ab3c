package app.download

/** Holds whether unlocking is allowed; [DelayedUnlockTask] sets it after its delay. */
class DownloadController {
    @Volatile
    var unlockAllowed: Boolean = false
}
