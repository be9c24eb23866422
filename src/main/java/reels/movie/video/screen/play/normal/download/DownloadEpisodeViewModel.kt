/*
 * Declares a view model that adds no fields or methods to BaseViewModel.
 */
package reels.movie.video.screen.play.normal.download

import com.welbelor.base.base.BaseViewModel

class DownloadEpisodeViewModel : BaseViewModel()
