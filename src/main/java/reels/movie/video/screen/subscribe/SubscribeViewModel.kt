/*
 * A bare view model that adds no members to BaseViewModel.
 */
package reels.movie.video.screen.subscribe

import com.welbelor.base.base.BaseViewModel

class SubscribeViewModel : BaseViewModel()
