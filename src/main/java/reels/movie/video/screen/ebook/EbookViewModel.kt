/*
 * An empty view model that fills EbookActivity's generic type and holds no state.
 */
package reels.movie.video.screen.ebook

import com.welbelor.base.base.BaseViewModel

class EbookViewModel: BaseViewModel() {
}
