package app.download.pair

import app.strings.PlaybackController
import app.strings.WaitParseBean

class DownloadPair(var task: WaitParseBean, var result: PlaybackController)
