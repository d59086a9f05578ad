/*
 * Runs one of fifteen callback bodies chosen by kind, casting the four captured values and the
 * single argument to the types that body expects. The bodies cover summing packed item sizes,
 * attaching list effects, starting a call session, registering every navigation route, snapping a
 * slider, launching work for a record or attachment, filling a lazy list, showing messages,
 * checking a typed PIN, opening a package, stepping animations per frame, adding a chat entry and
 * driving a fling. Results flow back to the creator through the captured Ref holders and
 * MutableState objects rather than the return value, which is Unit for most kinds. If a captured
 * value or the argument has the wrong type for the kind, the cast throws ClassCastException before
 * any work is done.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
@file:OptIn(ExperimentalFoundationApi::class)

package app.nav

import android.content.Context
import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.isLowScrollingDelta
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.text.input.EditCommand
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.lifecycle.viewModelScope
import app.core.DispatchFunction
import app.core.ErrorCode
import app.core.EmptyArg
import app.core.NavEvent
import app.core.NoneArg
import app.core.ValueArg
import app.filter.ClipboardItem as AttachmentEntry
import app.data.RecordItem
import app.filter.SettingsState
import androidx.compose.foundation.gestures.Orientation
import androidx.navigation.NavHostController as PreviewData
import androidx.compose.runtime.MutableIntState as SettingsController
import app.tasks.IdTask
import androidx.compose.foundation.text.LegacyTextFieldState
import app.ui.ActionRunner2
import app.ui.ChatEventHandler
import app.ui.DateFormatter
import app.ui.IndexedRouteScreen
import app.ui.ItemComposable
import app.ui.ItemContentType
import app.ui.ItemDetailViewModel
import app.ui.ItemKey as ItemKeySelector
import app.ui.NavContent
import app.ui.NavDestinationContent
import app.ui.NoticeTask
import app.ui.ScreenRoute
import app.ui.SettingsScreenHelper
import app.ui.SettingsViewModel
import app.ui.SettingsViewModel2
import app.ui.SmsSettingsViewModel as SliderSettings
import app.ui.ZeroIndexT
import app.ui.ChatRepository as SyncController
import java.security.MessageDigest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Merged lambda bodies; [kind] selects the one that [invoke] runs, and the
 * captured values are read from [captured0] to [captured3].
 */
class NavRoutesLambda(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /** Size-summing callback; [ignored] is not used. */
    internal constructor(
        sizes: ArrayList<Int>?,
        lastIncrementedAtMs0: Ref.IntRef,
        threads: List<*>,
        ignored: Int,
        readTracker: LazyGridMeasureResult,
    ) : this(
        sizes,
        threads,
        lastIncrementedAtMs0,
        readTracker,
        0
    )

    /**
     * Kind 1 returns a DisposeCallback and kind 2 a LoadResult; every other kind returns Unit, so
     * a caller reading the result must know which kind it built.
     */
    override fun invoke(p1: Any?): Any? {
        // Kinds 0 to 14 have their own branches; any other value, including a negative one, falls
        // through to the final fling branch.
        when (kind) {
            0 -> {
                // Built through the secondary constructor, captured0 holds sizes, captured1
                // threads, captured2 the counter and captured3 readTracker, which is the order
                // these casts expect.
                val sizes = captured0 as MutableList<Int>?
                val threads = captured1 as List<*>
                val i = captured2 as Ref.IntRef
                val readTracker = captured3 as LazyGridMeasureResult
                // The argument is the measured item whose packed sizes are summed along the scroll
                // orientation.
                val miu = p1 as LazyLayoutPrefetchState.PrefetchResultScope
                // With no placeables the loop below runs zero times and a size of 0 is still
                // recorded.
                var sz = 0
                // Each packed size holds the width in the high and the height in the low 32 bits.
                for (s in 0 until miu.placeablesCount) {
                    // Vertical orientation sums the low halves (heights) and any other orientation
                    // the high halves (widths); for a packed value 0x0000000A00000014 a vertical
                    // list adds 20 and a horizontal one adds 10.
                    if (readTracker.orientation == Orientation.Vertical) {
                        sz += (miu.getSize(s).packedValue and 4294967295L).toInt()
                    } else {
                        sz += (miu.getSize(s).packedValue shr 32).toInt()
                    }
                }
                // A null sizes list skips recording, but the counter below still advances.
                sizes?.add(sz)
                // The counter only grows until it equals threads.size; with three threads it goes
                // 0, 1, 2, 3 and then stays at 3 on later calls.
                if (i.element != threads.size) {
                    i.element++
                }
                return Unit
            }

            1 -> {
                // Kind 1 installs effects on the list state and hands back a callback that
                // receives the same state when it is disposed.
                val st = captured0 as LazyLayoutPrefetchState
                val addr = captured1 as LazyLayoutItemContentFactory
                val position = captured2 as SubcomposeLayoutState
                val selection = captured3 as PrefetchScheduler
                val e = p1 as DisposableEffectScope
                // A fresh PrefetchHandleProvider replaces whatever the state held, so repeated runs
                // keep only the latest factory, subcompose state and scheduler.
                st.prefetchHandleProvider = PrefetchHandleProvider(addr, position, selection)
                return e.onDispose { st.prefetchHandleProvider = null }
            }

            2 -> {
                val previewMode = captured0 as LegacyTextFieldState
                val layer = captured1 as TextInputService
                val selection = captured2 as TextFieldValue
                val cm = captured3 as ImeOptions
                val r = p1 as DisposableEffectScope
                // Without focus no session is started; an empty LoadResult is returned and
                // previewMode.session is left as it was.
                if (!previewMode.hasFocus) {
                    return r.onDispose {}
                }
                val d2 = previewMode.processor
                val x = previewMode.onValueChange
                val y = previewMode.onImeActionPerformed
                // The holder starts empty and is given to the callback before the handle exists;
                // it is filled after backend.start, so the callback can reach the handle once that
                // assignment has run.
                val m: Ref.ObjectRef<TextInputSession?> = Ref.ObjectRef()
                val c = { commands: List<EditCommand> -> TextFieldDelegate.onEditCommand(commands, d2, x, m.element) }
                // TextInputService.startInput starts the platform backend, builds the handle over it
                // and publishes it as the service's current session (its fields are private).
                val handle = layer.startInput(selection, cm, c, y)
                // The handle is published in the holder and on previewMode in that order, so all
                // three refer to the same TextInputSession.
                m.element = handle
                previewMode.inputSession = handle
                return r.onDispose {}
            }

            3 -> {
                val st = captured0 as SyncController
                val addr = captured1 as PreviewData
                val position = captured2 as (String) -> Unit
                val selection = captured3 as () -> Unit
                val c = p1 as NavGraphBuilder
                // Kind 3 registers every destination on the host scope in one pass; routes that
                // declare arguments pass a list of them, while routes without arguments pass
                // none.
                c.composable(
                    "onboarding",
                    content = composableLambdaInstance(-353035121, true, NavDestinationContent(st, addr, 0)).asContent()
                )
                // Each argument list names exactly the placeholders in braces of the route
                // registered right after it; here "folder" fills the optional query of the home
                // route.
                val chatPeer = listOf(navArgument("folder", DispatchFunction(11) as NavArgumentBuilder.() -> Unit))
                c.composable(
                    "home?folder={folder}",
                    chatPeer,
                    content = composableLambdaInstance(1718334342, true, ScreenRoute(selection, position)).asContent()
                )
                // Three arguments back the chat route: threadId fills the path segment and to and
                // body fill the query.
                val chatPeer2 =
                    listOf(
                        navArgument("threadId", DispatchFunction(14) as NavArgumentBuilder.() -> Unit),
                        navArgument("to", DispatchFunction(19) as NavArgumentBuilder.() -> Unit),
                        navArgument("body", DispatchFunction(21) as NavArgumentBuilder.() -> Unit)
                    )
                // Chat and home both use ScreenRoute built from the same two captured functions,
                // differing only in the extra index passed here.
                c.composable(
                    "chat/{threadId}?to={to}&body={body}",
                    chatPeer2,
                    content = composableLambdaInstance(1640344071, true, ScreenRoute(
                            selection,
                            position,
                            20
                        )).asContent()
                )
                // The compose route takes the same to and body names as chat but without a thread
                // path segment.
                val chatPeer3 = listOf(
                    navArgument("to", DispatchFunction(22) as NavArgumentBuilder.() -> Unit),
                    navArgument("body", DispatchFunction(23) as NavArgumentBuilder.() -> Unit)
                )
                // Compose reuses the destination content type used for onboarding, built from the
                // captured function and preview data with a different index.
                c.composable(
                    "compose?to={to}&body={body}",
                    chatPeer3,
                    content = composableLambdaInstance(1562353800, true, NavDestinationContent(selection, addr, 1)).asContent()
                )
                // Routes built with ScreenRoute carry the captured zero-argument function, the
                // captured one-argument function and an index that picks the screen inside
                // RouteScreen.
                c.composable(
                    "search",
                    content = composableLambdaInstance(1484363529, true, ScreenRoute(
                            selection,
                            position,
                            0
                        )).asContent()
                )
                c.composable(
                    "settings",
                    content = composableLambdaInstance(1406373258, true, ScreenRoute(
                            selection,
                            position,
                            1
                        )).asContent()
                )
                c.composable(
                    "appearance",
                    content = composableLambdaInstance(1328382987, true, ScreenRoute(
                            selection,
                            position,
                            2
                        )).asContent()
                )
                // Routes built with IndexedRouteScreen receive only the zero-argument function
                // plus an index, so they cannot use the one-argument function captured as
                // position.
                c.composable(
                    "language",
                    content = composableLambdaInstance(1250392716, true, IndexedRouteScreen(0, selection)).asContent()
                )
                c.composable(
                    "notifications",
                    content = composableLambdaInstance(1172402445, true, ScreenRoute(
                            selection,
                            position,
                            3
                        )).asContent()
                )
                c.composable(
                    "notifications/otp",
                    content = composableLambdaInstance(1094412174, true, IndexedRouteScreen(1, selection)).asContent()
                )
                c.composable(
                    "categories",
                    content = composableLambdaInstance(1062913402, true, ScreenRoute(
                            selection,
                            position,
                            4
                        )).asContent()
                )
                c.composable(
                    "backup",
                    content = composableLambdaInstance(984923131, true, ScreenRoute(
                            selection,
                            position,
                            5
                        )).asContent()
                )
                c.composable(
                    "restore",
                    content = composableLambdaInstance(906932860, true, IndexedRouteScreen(2, selection)).asContent()
                )
                c.composable(
                    "trash",
                    content = composableLambdaInstance(828942589, true, ScreenRoute(
                            selection,
                            position,
                            6
                        )).asContent()
                )
                c.composable(
                    "trash/settings",
                    content = composableLambdaInstance(750952318, true, IndexedRouteScreen(3, selection)).asContent()
                )
                c.composable(
                    "cleanup",
                    content = composableLambdaInstance(672962047, true, ScreenRoute(
                            selection,
                            position,
                            7
                        )).asContent()
                )
                c.composable(
                    "starred",
                    content = composableLambdaInstance(594971776, true, ScreenRoute(
                            selection,
                            position,
                            8
                        )).asContent()
                )
                c.composable(
                    "blocked",
                    content = composableLambdaInstance(516981505, true, IndexedRouteScreen(4, selection)).asContent()
                )
                c.composable(
                    "quickReplies",
                    content = composableLambdaInstance(438991234, true, ScreenRoute(
                            selection,
                            position,
                            9
                        )).asContent()
                )
                c.composable(
                    "lockSetup",
                    content = composableLambdaInstance(361000963, true, IndexedRouteScreen(5, selection)).asContent()
                )
                c.composable(
                    "pro",
                    content = composableLambdaInstance(-1354784999, true, IndexedRouteScreen(6, selection)).asContent()
                )
                c.composable(
                    "update",
                    content = composableLambdaInstance(-1432775270, true, IndexedRouteScreen(7, selection)).asContent()
                )
                c.composable(
                    "stickers",
                    content = composableLambdaInstance(-1510765541, true, ScreenRoute(
                            selection,
                            position,
                            10
                        )).asContent()
                )
                c.composable(
                    "config",
                    content = composableLambdaInstance(-1588755812, true, IndexedRouteScreen(8, selection)).asContent()
                )
                c.composable(
                    "scheduled",
                    content = composableLambdaInstance(-1666746083, true, ScreenRoute(
                            selection,
                            position,
                            12
                        )).asContent()
                )
                c.composable(
                    "filters",
                    content = composableLambdaInstance(-1744736354, true, ScreenRoute(
                            selection,
                            position,
                            13
                        )).asContent()
                )
                // The rule editor takes its id and sender from the query string, so both may be
                // absent when it is opened.
                val chatPeer4 = listOf(
                    navArgument("id", DispatchFunction(12) as NavArgumentBuilder.() -> Unit),
                    navArgument("sender", DispatchFunction(13) as NavArgumentBuilder.() -> Unit)
                )
                // Route strings must stay unique; a second registration with the same pattern
                // would make the two destinations compete for it.
                c.composable(
                    "filters/rule?id={id}&sender={sender}",
                    chatPeer4,
                    content = composableLambdaInstance(-1822726625, true, IndexedRouteScreen(9, selection)).asContent()
                )
                c.composable(
                    "filters/report",
                    content = composableLambdaInstance(-1900716896, true, IndexedRouteScreen(10, selection)).asContent()
                )
                c.composable(
                    "phishing",
                    content = composableLambdaInstance(-1978707167, true, ScreenRoute(
                            selection,
                            position,
                            14
                        )).asContent()
                )
                c.composable(
                    "webPanel",
                    content = composableLambdaInstance(-2056697438, true, ScreenRoute(
                            selection,
                            position,
                            15
                        )).asContent()
                )
                c.composable(
                    "stats",
                    content = composableLambdaInstance(522483896, true, IndexedRouteScreen(11, selection)).asContent()
                )
                c.composable(
                    "phishing/official",
                    content = composableLambdaInstance(444493625, true, IndexedRouteScreen(12, selection)).asContent()
                )
                c.composable(
                    "phishing/trusted",
                    content = composableLambdaInstance(366503354, true, IndexedRouteScreen(13, selection)).asContent()
                )
                c.composable(
                    "saved",
                    content = composableLambdaInstance(288513083, true, ScreenRoute(
                            selection,
                            position,
                            16
                        )).asContent()
                )
                // The saved-item editor takes id and address as query values, while the saved-item
                // view below takes id as a path segment.
                val chatPeer5 = listOf(
                    navArgument("id", DispatchFunction(15) as NavArgumentBuilder.() -> Unit),
                    navArgument("address", DispatchFunction(16) as NavArgumentBuilder.() -> Unit)
                )
                c.composable(
                    "savedEdit?id={id}&address={address}",
                    chatPeer5,
                    content = composableLambdaInstance(210522812, true, IndexedRouteScreen(14, selection)).asContent()
                )
                val chatPeer6 =
                    listOf(navArgument("id", DispatchFunction(17) as NavArgumentBuilder.() -> Unit))
                c.composable(
                    "savedItem/{id}",
                    chatPeer6,
                    content = composableLambdaInstance(132532541, true, ScreenRoute(
                            selection,
                            position,
                            17
                        )).asContent()
                )
                c.composable(
                    "bulk",
                    content = composableLambdaInstance(54542270, true, ScreenRoute(
                            selection,
                            position,
                            18
                        )).asContent()
                )
                // The new bulk destination is the only one given both captured functions together
                // with the preview data.
                c.composable(
                    "bulk/new",
                    content = composableLambdaInstance(-23448001, true, NavContent(
                            selection,
                            position,
                            addr
                        )).asContent()
                )
                // The bulk report id is part of the path, so that route only matches when an id is
                // supplied.
                val chatPeer7 =
                    listOf(navArgument("id", DispatchFunction(18) as NavArgumentBuilder.() -> Unit))
                c.composable(
                    "bulk/report/{id}",
                    chatPeer7,
                    content = composableLambdaInstance(-101438272, true, IndexedRouteScreen(15, selection)).asContent()
                )
                c.composable(
                    "bulk/templates",
                    content = composableLambdaInstance(-179428543, true, ScreenRoute(
                            selection,
                            position,
                            19
                        )).asContent()
                )
                // The template editor keeps id in the query, so the same route opens whether or
                // not an id is given.
                val chatPeer8 =
                    listOf(navArgument("id", DispatchFunction(20) as NavArgumentBuilder.() -> Unit))
                c.composable(
                    "bulk/template?id={id}",
                    chatPeer8,
                    content = composableLambdaInstance(-1895214505, true, IndexedRouteScreen(16, selection)).asContent()
                )
                c.composable(
                    "bulk/settings",
                    content = composableLambdaInstance(-1973204776, true, IndexedRouteScreen(17, selection)).asContent()
                )
                c.composable(
                    "otherApps",
                    content = composableLambdaInstance(-2051195047, true, IndexedRouteScreen(
                            18,
                            selection
                        )).asContent()
                )
                // Registration order is the order of the calls above, and nothing is returned to
                // the caller.
                return Unit
            }

            4 -> {
                val st = captured0 as SettingsController
                val addr = captured1 as SliderSettings
                val position = captured2 as State<*>
                val selection = captured3 as MutableState<Any?>
                // Snaps the value to the nearest multiple of 10.
                val snapped = Math.round((p1 as Float) / 10) * 10
                // The step is applied only when the rounded value differs from the stored one; for
                // example 47.3 becomes round(4.73) = 5, giving 50, while 44.9 becomes 40, and
                // dragging within one step triggers nothing.
                if (snapped != st.intValue) {
                    ZeroIndexT(snapped, selection, st, position, addr)
                }
                return Unit
            }

            5 -> {
                val st = captured0 as SettingsViewModel
                val addr = captured1 as CoroutineScope
                val position = captured2 as SnackbarHostState
                val selection = captured3 as ChatEventHandler
                // Kind 5 starts two coroutines for the tapped record: one on the view model scope,
                // which outlives the composition, and one on the captured scope for the message
                // shown through the host state.
                val s = p1 as RecordItem
                val f = s.id
                // The two launches are independent, so this code puts no order between the view
                // model task and the message task.
                st.viewModelScope.launch(block = IdTask(st, f, null, 1))
                addr.launch(block = androidx.lifecycle.m0_2(position, selection, s, st, null, 3) as suspend CoroutineScope.() -> Unit)
                return Unit
            }

            6 -> {
                val st = captured0 as MutableState<Any?>
                val addr = captured1 as DateFormatter
                val position = captured2 as MutableState<Any?>
                val selection = captured3 as MutableState<Any?>
                val cm = p1 as LazyListScope
                // The current list is read once here, so the count, key selector, content type and
                // item content all index the same snapshot.
                val threads = st.value as List<Any?>
                // Keys come from the key selector applied to each element, so duplicate keys in
                // the list would reach the lazy column as duplicates.
                cm.items(
                    threads.size,
                    { index: Int -> ItemKeySelector(10).invoke(threads[index]) },
                    ItemContentType(4, threads) as (Int) -> Any?,
                    composableLambdaInstance(802480018, true, ItemComposable(threads, addr, position, selection)).asContent()
                )
                return Unit
            }

            7 -> {
                val st = captured0 as String
                val addr = captured1 as CoroutineScope
                val position = captured2 as SnackbarHostState
                val selection = captured3 as ChatEventHandler
                val event = p1 as NavEvent
                // EmptyArg shows the captured text, NoneArg shows nothing, a ValueArg shows the
                // description of its value, and any other event type throws
                // NoWhenBranchMatchedException.
                when (event) {
                    EmptyArg -> SettingsScreenHelper.showMessage(addr, position, st)
                    NoneArg -> {}
                    is ValueArg<*> ->
                        SettingsScreenHelper.showMessage(
                            addr, position,
                            SettingsScreenHelper.describe(selection, (event as ValueArg<*>).value)
                        )
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            8 -> {
                val vm = captured0 as ChatEventHandler
                val addr = captured1 as SettingsViewModel2
                val position = captured2 as CoroutineScope
                val selection = captured3 as SnackbarHostState
                // The flag chooses between the active label and a label derived from the store's
                // current selection.
                val building = p1 as Boolean
                val title: String?
                if (building) {
                    title = vm.activeLabel
                } else {
                    // When there is no current selection, or describe returns null for it, the
                    // default label is shown instead.
                    val arg = addr.billing.statusFlow.value as ErrorCode?
                    title = if (arg == null) vm.defaultLabel
                    else SettingsScreenHelper.describe(vm, arg) ?: vm.defaultLabel
                }
                // Exactly one message is shown per call, whichever branch picked the title.
                SettingsScreenHelper.showMessage(position, selection, title)
                return Unit
            }

            9 -> {
                val st = captured0 as SyncController
                val addr = captured1 as CoroutineScope
                val position = captured2 as MutableState<Any?>
                val selection = captured3 as MutableState<Any?>
                // The argument is one digit that is appended as text, so 7 adds the character 7 to
                // the entry.
                val n = p1 as Int
                // Digits are accepted only while fewer than four characters are entered, so extra
                // taps after the fourth are ignored until the entry is cleared elsewhere.
                if ((position.value as String).length < 4) {
                    // Each accepted digit first clears the error flag, so an earlier failure stops
                    // showing as soon as typing resumes.
                    selection.value = false
                    position.value = (position.value as String) + n
                    // The check runs only at the moment the fourth digit lands, not on every
                    // change.
                    if ((position.value as String).length == 4) {
                        val typed = position.value as String
                        val s = st.repository.settingsFlow.value
                        // The PIN matches when SHA-256(salt + PIN) as lowercase hex equals the stored hash.
                        var ok = s.pinHash != null && s.pinSalt != null
                        // A missing hash or salt leaves ok false, which is handled as a wrong PIN.
                        if (ok) {
                            val salt = s.pinSalt!!
                            val md = MessageDigest.getInstance("SHA-256")
                            val h0 = md.digest((salt + typed).toByteArray(Charsets.UTF_8))
                            // Each digest byte is formatted as two lowercase hex characters; a
                            // byte of -1 becomes ff and a byte of 10 becomes 0a, giving 64
                            // characters for SHA-256.
                            ok = h0.joinToString("") { b -> "%02x".format(b) } == s.pinHash
                        }
                        // A match unlocks by updating the lock state; the entered digits are left
                        // in place here.
                        if (ok) {
                            val f = st.lockState
                            f.value = false
                        }
                        // A mismatch raises the error flag and starts a task on the captured scope
                        // that receives the entry state (app.action.SuspendTask kind 10, which
                        // clears the entry after a short pause).
                        if (!ok) {
                            selection.value = true
                            addr.launch { delay(350L); position.value = "" }
                        }
                    }
                }
                return Unit
            }

            10 -> {
                val st = captured0 as Context
                val addr = captured1 as CoroutineScope
                val position = captured2 as SnackbarHostState
                val selection = captured3 as ChatEventHandler
                val pkg = p1 as String
                // The package string is handed to the helper with the context, and a notice task
                // is then launched on the captured scope.
                SettingsScreenHelper.openValue(st, pkg)
                addr.launch(block = NoticeTask(position, selection, null, 0) as suspend CoroutineScope.() -> Unit)
                return Unit
            }

            11 -> {
                val e = captured0 as ItemDetailViewModel
                val addr = captured1 as CoroutineScope
                val position = captured2 as SnackbarHostState
                val selection = captured3 as ChatEventHandler
                val a = p1 as AttachmentEntry
                val f = a.id
                // Kind 11 follows the same two-coroutine pattern as kind 5, using the attachment's
                // id for the view model task and the whole attachment for the message runner.
                e.viewModelScope.launch(block = IdTask(e, f, null, 4))
                addr.launch(block = ActionRunner2(position, selection, e, a, null, 1) as suspend CoroutineScope.() -> Unit)
                return Unit
            }

            12 -> {
                val valProp = captured0 as Animatable<Any?, AnimationVector>
                val method = captured1 as AnimationState<Any?, AnimationVector>
                val fn = captured2 as Function1<Any?, Any?>?
                val property = captured3 as Ref.BooleanRef
                val reason = p1 as AnimationScope<Any?, AnimationVector>
                // The scope's current values are copied into the owner's state before the bound
                // check, so clamping always sees the newest frame.
                reason.updateState(valProp.internalState)
                                val clamped = valProp.clampToBounds(reason.value)
                // When clamping changes the value, the clamped value is written to both states,
                // the listener is told, the animation is cancelled and the flag is set so the
                // creator knows a bound was hit.
                if (clamped != reason.value) {
                    valProp.internalState.value = clamped
                    method.value = clamped
                    fn?.invoke(valProp)
                    reason.cancelAnimation()
                    property.element = true
                } else if (fn != null) {
                    fn.invoke(valProp)
                }
                return Unit
            }

            13 -> {
                val st = captured0 as MutableState<Any?>
                val addr = captured1 as InfiniteTransition
                val position = captured2 as Ref.FloatRef
                val selection = captured3 as CoroutineScope
                val frameTimeNanos = p1 as Long
                // A stored start state supplies the play time when present; otherwise the frame
                // time itself is used.
                val startTime = st.value as State<*>?
                val playTimeNanos =
                    if (startTime != null) (startTime.value as Number).toLong() else frameTimeNanos
                // Long.MIN_VALUE marks a clock that has not seen its first frame.
                val renderTimeNanos = startTimeNanos.getLong(addr)
                val animatedValues = addr.animations
                // Restarts the timeline on the first frame or when the duration scale changed.
                if (renderTimeNanos == Long.MIN_VALUE ||
                    position.element != selection.coroutineContext.durationScale
                ) {
                    // Restarting stores this frame as the new start and flags every animation, so
                    // each takes a new start offset on its next step.
                    startTimeNanos.setLong(addr, frameTimeNanos)
                    val d2 = animatedValues
                    val f2 = animatedValues.size
                    for (index in 0 until f2) {
                        d2[index].reset()
                    }
                    // The current scale is saved so the next frame can tell whether it changed.
                    position.element = selection.coroutineContext.durationScale
                }
                val scale = position.element
                // A scale of zero skips timing and jumps every animation to its target; running
                // state is not updated in this branch.
                if (scale == 0f) {
                    val d2 = animatedValues
                    val f2 = animatedValues.size
                    for (index in 0 until f2) {
                        // skipToEnd sets the value to the target and flags the animation to
                        // restart.
                        d2[index].skipToEnd()
                    }
                } else {
                    // Elapsed time is divided by the scale; 100,000,000 ns elapsed with scale 2
                    // gives a play time of 50,000,000 ns.
                    val playTime = ((playTimeNanos - startTimeNanos.getLong(addr)) / scale).toLong()
                    // onFrame steps every unfinished animation to this play time (a flagged one
                    // starts its own timeline here) and keeps the transition marked as running
                    // while any animation is unfinished: its running flag has no accessor.
                    addr.onFrame(playTime)
                }
                return Unit
            }

            14 -> {
                val st = captured0 as Ref.BooleanRef
                val addr = captured1 as NavControllerImpl
                val position = captured2 as NavDestination
                val selection = captured3 as Bundle?
                val item = p1 as NavBackStackEntry
                // The flag is set before the entry is added, so the creator sees it as soon as any
                // item is chosen.
                st.element = true
                // The entry is added with the captured state, optional bundle and chosen item, and
                // an empty extra list.
                addEntryToBackStack.invoke(addr, position, selection, item, emptyList<NavBackStackEntry>())
                return Unit
            }

            else -> {
                val st = captured0 as Ref.FloatRef
                val addr = captured1 as MouseWheelScrollingLogic
                val position = captured2 as NestedScrollScope
                val selection = captured3 as (Float) -> Boolean
                val reason = p1 as AnimationScope<Float, AnimationVector1D>
                // The step is the animated value minus the amount already applied; a value of 30
                // with 20 applied gives a step of 10.
                val velocity = reason.value - st.element
                if (!velocity.isLowScrollingDelta()) {
                    // When scrollBy consumes noticeably less than the step, the fling has hit an
                    // edge, so it is cancelled without adding the step; a step of 10 with 4
                    // consumed leaves 6 and cancels.
                    if (!(velocity - with(addr) { position.dispatchMouseWheelScroll(velocity) }).isLowScrollingDelta()) {
                        reason.cancelAnimation()
                        return Unit
                    }
                    // Only a fully consumed step is added to the running total.
                    st.element = st.element + velocity
                }
                // The callback receives the running total, and a true result stops the fling.
                val consumed = selection.invoke(st.element)
                if (consumed) {
                    reason.cancelAnimation()
                }
                return Unit
            }
        }
    }
}

/** This lambda as a destination's or a list item's content, unchecked: an `as` to the function type tests the arity, and ComposableLambdaImpl answers 2. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.asContent(): T = this as T

/**
 * Private library members whose synthetic accessors neither compiler calls (Kotlin would call
 * accessors the library does not have): InfiniteTransition's start time and NavControllerImpl's
 * addEntryToBackStack, reached reflectively.
 */
private val startTimeNanos = InfiniteTransition::class.java.getDeclaredField("startTimeNanos").apply { isAccessible = true }
private val addEntryToBackStack = NavControllerImpl::class.java.getDeclaredMethod(
    "addEntryToBackStack", NavDestination::class.java, Bundle::class.java, NavBackStackEntry::class.java, List::class.java
).apply { isAccessible = true }
