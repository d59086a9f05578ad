package ir.rentalix.app

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.SystemClock
import android.provider.Telephony
import android.telephony.SubscriptionManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.sms.SettingsRepository
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSubscriptionManager
import java.io.File
import kotlinx.coroutines.launch

/**
 * Starts the program under Robolectric, its host here (see README):
 *   tools/start [--route R] [--extra key=value ...] [--onboarded] [--broadcast ACTION [--receiver CLASS]] [--sms FROM:TEXT] [--worker CLASS]
 *               [--row in|out:NUMBER:TEXT ...] [--contact NAME:NUMBER ...] [--click TEXT ...] [--type TEXT ...] [--tap X,Y ...] [--long-click TEXT ...]
 *               [--drag TEXT DY ...] [--back ...] [--pick FILE ...] [--out FILE] [--wait SECONDS ...]
 * Boots MessagesApplication as the system does, then MainActivity with the launcher intent (or one with
 * the extras, or a route), writes a PNG of the screen and prints the nav route and the visible texts.
 * --row puts a message in the SMS provider and --contact a contact in the contacts provider before the app
 * starts (see [preparePhone]). --onboarded marks
 * onboarding done first, as after a finished first run (the app made the default SMS app). --broadcast
 * sends its intent as the phone does; --sms delivers an SMS (SMS_DELIVER with its PDU); --worker runs a worker once. Then each --click taps
 * the node with that text or content description, each --type enters text into the focused (else the
 * first) editable field, each --tap taps the point X,Y of the PNG, each --long-click presses the node long,
 * each --drag presses it long and moves it DY pixels down (up when negative), each --back presses the
 * phone's back key, in the order given, and the screen is printed again after each. The PNG shows the
 * dialogs and menus open over the activity at their places, and the notifications the app has posted
 * follow the texts (a --click on an action's title fires that action, as the shade does).
 * After each step what the app launched for a result is answered as the phone's system UI does (see
 * [answer]): permission requests allowed, the role request set as default, and each document or image
 * pick with the next --pick file. The services the app starts run as on a phone; --wait keeps the app
 * running that long, a step in the order given like --click (the web panel, a reminder coming due). The
 * app's data dir, its external files dir (its backups), the phone's keystore keys, and the SMS role and
 * permissions the app was given are kept in start.data.
 */
fun main(args: Array<String>) {
    System.setProperty("start.args", args.joinToString("\u0000"))
    val result = JUnitCore.runClasses(StartRun::class.java)
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

/**
 * The phone as the app finds it when it starts, set by testing.HostApp before MessagesApplication.onCreate:
 * the messages it holds (--row in|out:NUMBER:TEXT, oldest first, a minute apart), its contacts (--contact
 * NAME:NUMBER, NAME split into given and family name at its first space) and, after a finished
 * first run (--onboarded), the app as the default SMS app, which onboarding asks the user to make it.
 */
fun preparePhone(context: Context) {
    val args = System.getProperty("start.args").orEmpty().split("\u0000")
    // tools/start keeps the app's data dir in start.data between runs, its external files dir in
    // start.data/external-files, the keystore's keys in start.data/keystore and the app's role and
    // permissions in start.data/granted: the last run's come back first.
    System.getProperty("start.data")?.let { kept ->
        File(kept).listFiles().orEmpty().filter { it.name != KEYSTORE && it.name != GRANTED }.forEach { f ->
            f.copyRecursively(if (f.name == EXTERNAL_FILES) context.getExternalFilesDir(null)!! else File(context.dataDir, f.name), overwrite = true)
        }
        val keys = keyStore()
        File(kept, KEYSTORE).takeIf(File::exists)?.readLines()?.forEach { line ->
            val (alias, key) = line.split(" ", limit = 2)
            keys.setKeyEntry(alias, javax.crypto.spec.SecretKeySpec(java.util.Base64.getDecoder().decode(key), "AES"), null, null)
        }
        val granted = File(kept, GRANTED).takeIf(File::exists)?.readLines().orEmpty()
        if (android.app.role.RoleManager.ROLE_SMS in granted) makeDefaultSmsApp(context as android.app.Application)
        shadowOf(context as android.app.Application).grantPermissions(*granted.filter { it.startsWith("android.permission.") }.toTypedArray())
    }
    // One SIM, active and the default for SMS (its radio is testing.Radio).
    shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
        ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("MCI").buildSubscriptionInfo())
    ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1)
    if ("--onboarded" in args) makeDefaultSmsApp(context as android.app.Application)
    val rows = args.zipWithNext().filter { it.first == "--row" }
    rows.forEachIndexed { i, (_, row) ->
        val (box, number, text) = row.split(":", limit = 3)
        context.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", number); put("body", text); put("date", System.currentTimeMillis() - (rows.size - i) * 60_000L)
            put("type", if (box == "out") 2 else 1); put("read", if (box == "out") 1 else 0)
        })
    }
    args.zipWithNext().filter { it.first == "--contact" }.forEach { (_, contact) ->
        val (name, number) = contact.split(":", limit = 2)
        addContact(context, name, number)
    }
}

/** Puts a contact on the phone as the contacts app adds one: a raw contact, then its structured name and its number. */
fun addContact(context: Context, name: String, number: String) {
    val data = android.provider.ContactsContract.Data.CONTENT_URI
    val id = android.content.ContentUris.parseId(context.contentResolver.insert(android.provider.ContactsContract.RawContacts.CONTENT_URI, ContentValues())!!)
    context.contentResolver.insert(data, ContentValues().apply {
        put("raw_contact_id", id); put("mimetype", android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        put("data1", name); put("data2", name.substringBefore(" ")); put("data3", name.substringAfter(" ", ""))
    })
    context.contentResolver.insert(data, ContentValues().apply {
        put("raw_contact_id", id); put("mimetype", android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE); put("data1", number)
    })
}

/** The phone's keystore (host.AndroidKeyStoreProvider), loaded. */
private fun keyStore() = java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

/** The permissions the app's manifest asks for. */
private fun declaredPermissions(app: Context) =
    app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()

/** The folder of start.data that keeps the app's external files dir (getExternalFilesDir, where its backups go). */
private const val EXTERNAL_FILES = "external-files"

/**
 * The file of start.data that keeps the keys of the phone's keystore (host.AndroidKeyStoreProvider), one
 * "alias base64" a line: a phone keeps them, and the app's encrypted stores in its data dir need them.
 */
private const val KEYSTORE = "keystore"

/** The file of start.data that keeps the SMS role, once the app holds it, and the permissions it was granted, one a line, as the phone keeps them. */
private const val GRANTED = "granted"

/** Makes the app the default SMS app, as the user does in the system's role dialog: it holds the SMS role and the permissions the role grants. */
fun makeDefaultSmsApp(app: android.app.Application) {
    org.robolectric.shadows.ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
    shadowOf(app.getSystemService(android.app.role.RoleManager::class.java)).addHeldRole(android.app.role.RoleManager.ROLE_SMS)
    // The permissions the SMS role grants its holder (its sms, phone, contacts and notifications sets) that the manifest asks for.
    shadowOf(app).grantPermissions(android.Manifest.permission.READ_SMS, android.Manifest.permission.SEND_SMS,
        android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE,
        android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.POST_NOTIFICATIONS)
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [testing.Radio::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun start() {
        // Frames come on the looper's clock, one each 15 ms, as the display's vsync does: a running animation
        // then draws a frame at a time instead of each frame asking for the next at once, which never idles.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val args = System.getProperty("start.args").orEmpty().split("\u0000").filter { it.isNotEmpty() }
        fun opt(name: String) = args.indexOf(name).takeIf { it >= 0 }?.let { args.getOrNull(it + 1) }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("application: ${app.javaClass.name}")
        opt("--broadcast")?.let { action ->
            val intent = Intent(action).setPackage(app.packageName)
            opt("--receiver")?.let { intent.component = ComponentName(app, it) }
            extras(args, intent)
            app.sendBroadcast(intent)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            println("broadcast sent: $action")
        }
        opt("--sms")?.let { sms ->
            // --sms FROM:TEXT delivers an SMS to the app as the default SMS app, and waits for it to be handled.
            org.robolectric.shadows.ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
            val (from, text) = sms.split(":", limit = 2)
            app.sendBroadcast(testing.Sms.deliverIntent(app, from, text))
            repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) }
            println("sms delivered from $from")
        }
        opt("--worker")?.let { name ->
            @Suppress("UNCHECKED_CAST")
            val request = OneTimeWorkRequest.Builder(Class.forName(name) as Class<ListenableWorker>).build()
            val work = WorkManager.getInstance(app)
            work.enqueue(request)
            for (i in 0 until 300) {
                val info = work.getWorkInfoById(request.id).get()
                if (info != null && info.state.isFinished) { println("worker $name: ${info.state}"); break }
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }
        if (args.contains("--no-activity")) return keep(app)
        // The phone offers the SMS role, so the app may ask for it.
        shadowOf(app.getSystemService(android.app.role.RoleManager::class.java)).addAvailableRole(android.app.role.RoleManager.ROLE_SMS)
        picks.addAll(args.zipWithNext().filter { it.first == "--pick" }.map { it.second })
        notificationsAsGranted(app)
        if (args.contains("--onboarded")) {
            val component = app.javaClass.getMethod("generatedComponent").invoke(app)
            (component.javaClass.getMethod("settingsRepository").invoke(component) as SettingsRepository).update { copy(onboardingCompleted = true) }
        }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, "ir.rentalix.app.MainActivity")
        opt("--route")?.let { intent.putExtra("route", it) }
        extras(args, intent)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName("ir.rentalix.app.MainActivity") as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        val root = controller.get().window.decorView
        settle(root)
        answer(controller.get(), root)
        print(controller, root, opt("--out"))
        // Each step and how many values follow it.
        val steps = mapOf("--click" to 1, "--type" to 1, "--tap" to 1, "--long-click" to 1, "--drag" to 2, "--back" to 0, "--wait" to 1)
        args.forEachIndexed { i, a ->
            val given = args.subList(i + 1, (i + 1 + (steps[a] ?: return@forEachIndexed)).coerceAtMost(args.size))
            when (a) {
                "--click" -> clickOrShade(root, given[0])
                "--type" -> type(root, given[0])
                "--tap" -> given[0].split(",").map { it.trim().toFloat() }.let { (x, y) -> tapAt(root, x, y) }
                "--long-click", "--drag" -> find(root, given[0]).let { (window, node) ->
                    press(window, node.boundsInWindow.center, long = true, dy = given.getOrNull(1)?.toFloat() ?: 0f)
                }
                "--back" -> back(root)
                "--wait" -> keepRunning(given[0])
            }
            settle(root)
            answer(controller.get(), root)
            println("after ${(listOf(a) + given).joinToString(" ")}:")
            print(controller, root, opt("--out"))
        }
        keep(app)
    }

    /** Keeps the app running [seconds] (--wait): the phone's clock keeps pace with the wall clock, so work queued for a time runs then. */
    private fun keepRunning(seconds: String) {
        println("waiting $seconds s")
        var last = System.currentTimeMillis()
        val end = last + seconds.toLong() * 1000
        while (last < end) System.currentTimeMillis().let { now -> step(now - last); last = now }
    }

    /** The services the app started that run now, one instance each, as on a phone. */
    private val services = mutableMapOf<ComponentName, ServiceController<Service>>()

    /**
     * Runs the services the app asked for, as the phone does: a start creates the service once and
     * hands it the intent (onStartCommand); stopService or stopSelf destroys it.
     */
    private fun runServices() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        generateSequence { app.nextStoppedService }.forEach { services.remove(it.component)?.destroy() }
        while (app.peekNextStartedService() != null) {
            val intent = app.nextStartedService
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(intent.component!!) { Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create() }
            service.withIntent(intent).startCommand(0, 1)
        }
        services.values.removeAll { shadowOf(it.get()).isStoppedBySelf.also { stopped -> if (stopped) it.destroy() } }
    }

    /** A tenth of a second (or [millis]) of the phone's time: the main looper's clock moves on and the services asked for run. */
    private fun step(millis: Long = 100) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
        runServices()
        Thread.sleep(50)
    }

    /** Keeps the app's data dir in start.data (tools/start), with its external files dir, the keystore's keys and its role and permissions, for the next run. */
    private fun keep(app: Context) {
        System.getProperty("start.data")?.let {
            File(it).deleteRecursively(); app.dataDir.copyRecursively(File(it))
            app.getExternalFilesDir(null)?.copyRecursively(File(it, EXTERNAL_FILES))
            val keys = keyStore()
            File(it, KEYSTORE).writeText(keys.aliases().toList().joinToString("") { alias ->
                alias + " " + java.util.Base64.getEncoder().encodeToString(keys.getKey(alias, null).encoded) + "\n"
            })
            val roles = listOf(android.app.role.RoleManager.ROLE_SMS).filter(app.getSystemService(android.app.role.RoleManager::class.java)!!::isRoleHeld)
            val declared = declaredPermissions(app)
            val permissions = declared.filter { p -> app.checkSelfPermission(p) == android.content.pm.PackageManager.PERMISSION_GRANTED }
            File(it, GRANTED).writeText((roles + permissions).joinToString("") { line -> line + "\n" })
        }
    }

    /** The files --pick gives, in order: each pick the app launches takes the next. */
    private val picks = ArrayDeque<String>()

    /**
     * Answers what [activity] launched for a result, as the phone's system UI does, and prints each answer;
     * the screen settles again after one. A permission request is answered as a user who taps Allow: the
     * permissions the manifest asks for are granted (the phone refuses others without asking). The role
     * request as one who sets the app as default: it holds the role ([makeDefaultSmsApp] for the SMS role).
     * A document or image pick (OpenDocument, PickVisualMedia) with the next --pick file as a
     * file Uri, which contentResolver.openInputStream reads; with none left, the user backs out of the picker.
     */
    private fun answer(activity: Activity, root: View) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val shadow = shadowOf(activity)
        while (true) {
            val started = shadow.nextStartedActivityForResult ?: return
            // Robolectric lists each started activity here; one started for no result (request code -1) waits for no answer.
            if (started.requestCode < 0) continue
            val launched = started.intent
            when (launched.action) {
                "android.content.pm.action.REQUEST_PERMISSIONS" -> {
                    val asked = launched.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").orEmpty()
                    val declared = declaredPermissions(app)
                    val granted = asked.filter { it in declared }
                    shadowOf(app).grantPermissions(*granted.toTypedArray())
                    asked.forEach { println("answered: permission $it " + if (it in granted) "granted" else "denied (not in the manifest)") }
                    notificationsAsGranted(app)
                    shadow.receiveResult(launched, Activity.RESULT_OK, Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { i ->
                            if (asked[i] in granted) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
                        }))
                }
                "android.app.role.action.REQUEST_ROLE" -> {
                    val role = launched.getStringExtra(Intent.EXTRA_ROLE_NAME)!!
                    if (role == android.app.role.RoleManager.ROLE_SMS) makeDefaultSmsApp(app)
                    else shadowOf(app.getSystemService(android.app.role.RoleManager::class.java)).addHeldRole(role)
                    println("answered: role $role held")
                    notificationsAsGranted(app)
                    shadow.receiveResult(launched, Activity.RESULT_OK, null)
                }
                Intent.ACTION_OPEN_DOCUMENT, android.provider.MediaStore.ACTION_PICK_IMAGES -> {
                    val file = picks.removeFirstOrNull()?.let { File(it).absoluteFile }
                    if (file == null) {
                        println("answered: pick ${launched.action} backed out of (no --pick file left)")
                        shadow.receiveResult(launched, Activity.RESULT_CANCELED, null)
                    } else {
                        println("answered: pick ${launched.action} with $file")
                        shadow.receiveResult(launched, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
                    }
                }
                else -> { println("not answered: $launched"); continue }
            }
            settle(root)
        }
    }

    /** The app's notifications are on while it holds POST_NOTIFICATIONS and off without it, as on a phone since Android 13. */
    private fun notificationsAsGranted(app: android.app.Application) {
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(
            app.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED)
    }

    /** Taps the node showing [text]; with none, fires the action of that title of a posted notification, as the shade does. */
    private fun clickOrShade(root: View, text: String) {
        try {
            tap(root, text)
        } catch (none: IllegalStateException) {
            val action = notifications().flatMap { it.actions.orEmpty().asList() }.firstOrNull { it.title?.toString() == text } ?: throw none
            action.actionIntent.send()
            println("fired notification action: $text")
        }
    }

    /** The notifications the app has posted and not taken down, as the shade lists them. */
    private fun notifications(): List<android.app.Notification> =
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(android.app.NotificationManager::class.java)).allNotifications

    /** Prints the posted notifications: each one's title and text, then its actions' titles. */
    private fun printNotifications() {
        val posted = notifications().takeIf { it.isNotEmpty() } ?: return
        println("notifications:")
        posted.forEach { n ->
            println("  " + listOfNotNull(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE), n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).joinToString(" / "))
            n.actions.orEmpty().forEach { println("    action: ${it.title}") }
        }
    }

    /**
     * Lets the screen settle: the main looper's clock moves on until the texts and the nodes' places (a sheet
     * sliding in, a dialog, a transition) stay the same for a second. The windows aren't drawn here, and Compose
     * lays out what changed as it draws: each look lays them out first, as a frame does (a menu then finds its place).
     * A second counts only while no coroutine worker of the app runs.
     */
    private fun settle(root: View) {
        fun look() = windows(root).flatMap { w ->
            roots(w).forEach(RootForTest::measureAndLayoutForTest)
            texts(w) + nodes(w).map { it.boundsInWindow.toString() }
        }
        var last = look()
        var same = 0
        for (i in 0 until 100) {
            step()
            val now = look()
            same = if (now == last && !working()) same + 1 else 0
            last = now
            if (same == 10) return
        }
    }

    /** A coroutine worker of the app still runs (not parked): what it does (a send, a read) may yet change the screen. */
    private fun working() = Thread.getAllStackTraces().keys.any { it.name.startsWith("DefaultDispatcher-worker") && it.state == Thread.State.RUNNABLE }

    private fun print(controller: ActivityController<Activity>, root: View, file: String?) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Each window at its place on the screen, the activity's first, as the screen shows them.
        windows(root).forEach { w ->
            val params = w.layoutParams as? WindowManager.LayoutParams
            if (w !== root && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(android.graphics.Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val (x, y) = place(w, root)
            canvas.save()
            canvas.translate(x, y)
            w.draw(canvas)
            canvas.restore()
        }
        val out = File(file ?: "target/screen.png").absoluteFile
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $out")
        testing.NavState.current(controller)?.let { (route, arguments) ->
            println("route: $route " + arguments?.keySet().orEmpty().associateWith { arguments!!.get(it) })
        }
        println("texts:")
        windows(root).flatMap { texts(it) }.forEach { println("  $it") }
        printNotifications()
    }

    /** The activity's window, then the dialogs and menus open over it (each its own window, as on a phone). */
    private fun windows(root: View): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return listOf(root) + views.filterIsInstance<View>().filter { it !== root && it.isShown }
    }

    /** Taps the centre of the first node whose text or content description is [text], as a finger does. */
    private fun tap(root: View, text: String) = find(root, text).let { (window, node) -> press(window, node.boundsInWindow.center) }

    /**
     * The first node whose text or content description is [text], in an open dialog or menu first, with its
     * window: a node below or above the visible part of its scrollable parent is scrolled into view first.
     */
    private fun find(root: View, text: String): Pair<View, SemanticsNode> {
        fun find() = windows(root).asReversed().flatMap { w -> nodes(w).map { w to it } }.firstOrNull { (_, n) ->
            n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == text } ||
                n.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty().contains(text)
        } ?: error("no node shows \"$text\"")
        // After a scroll settle lays the windows out again, so the node's position is fresh.
        return find().let { found ->
            if (!scrollIntoView(found.second)) return@let found
            settle(root)
            find()
        }
    }

    /**
     * Taps the point [x],[y] of the PNG (the activity's window) as a finger does: the topmost window that
     * holds the point (a dialog or menu over the activity) gets the tap, at that point of its own.
     */
    private fun tapAt(root: View, x: Float, y: Float) {
        val window = windows(root).lastOrNull { w ->
            val (left, top) = place(w, root)
            x >= left && y >= top && x < left + w.width && y < top + w.height
        } ?: error("no window holds $x,$y")
        val (left, top) = place(window, root)
        press(window, Offset(x - left, y - top))
    }

    /**
     * A finger on [window] at [at]: down, held past the long-press timeout when [long] (on the looper's and
     * the wall clock, as Compose's timeout runs on the latter), moved [dy] pixels in ten steps, then up.
     */
    private fun press(window: View, at: Offset, long: Boolean = false, dy: Float = 0f) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) =
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, y, 0).also { window.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, at.y)
        if (long) {
            val timeout = ViewConfiguration.getLongPressTimeout() * 2L
            val (clock, wall) = SystemClock.uptimeMillis() + timeout to System.currentTimeMillis() + timeout
            while (SystemClock.uptimeMillis() < clock || System.currentTimeMillis() < wall) step()
        }
        if (dy != 0f) for (k in 1..10) { send(MotionEvent.ACTION_MOVE, at.y + dy * k / 10); step() }
        send(MotionEvent.ACTION_UP, at.y + dy)
    }

    /** The phone's back key, to the topmost window that takes keys (a dialog or menu before the activity). */
    private fun back(root: View) {
        val window = windows(root).last { w ->
            ((w.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0
        }
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) window.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
    }

    /**
     * Where [window] lies on the screen, from the activity's window's corner (the PNG's coordinates): its
     * layout params' gravity and offset in the activity's window, as the window manager places it (here
     * getLocationOnScreen gives a menu placed away from the corner as 0,0).
     */
    private fun place(window: View, root: View): Pair<Float, Float> {
        val params = window.layoutParams as? WindowManager.LayoutParams ?: return 0f to 0f
        val at = android.graphics.Rect()
        android.view.Gravity.apply(params.gravity, window.width, window.height, android.graphics.Rect(0, 0, root.width, root.height), params.x, params.y, at)
        return at.left.toFloat() to at.top.toFloat()
    }

    /** Scrolls the nearest scrollable parent of [node] until the node lies inside it; false when it already does. */
    private fun scrollIntoView(node: SemanticsNode): Boolean {
        val parent = generateSequence(node.parent) { it.parent }.firstOrNull { SemanticsActions.ScrollByOffset in it.config } ?: return false
        val view = parent.boundsInWindow
        val top = node.positionInWindow.y
        val bottom = top + node.size.height
        val dy = when {
            bottom > view.bottom -> bottom - view.bottom
            top < view.top -> top - view.top
            else -> return false
        }
        val scroll = parent.config[SemanticsActions.ScrollByOffset]
        kotlinx.coroutines.CoroutineScope(androidx.compose.ui.platform.AndroidUiDispatcher.Main).launch { scroll(Offset(0f, dy)) }
        return true
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Enters [text] into the focused editable field, else the first one (a dialog's first), as the keyboard does. */
    private fun type(root: View, text: String) {
        val fields = windows(root).asReversed().flatMap { nodes(it) }.filter { SemanticsActions.InsertTextAtCursor in it.config }
        val field = fields.firstOrNull { it.config.getOrElseNullable(SemanticsProperties.Focused) { null } == true }
            ?: fields.firstOrNull() ?: error("no editable field")
        field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        field.config[SemanticsActions.InsertTextAtCursor].action?.invoke(AnnotatedString(text))
    }

    private fun nodes(view: View): List<SemanticsNode> = roots(view).flatMap { root ->
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten()
    }

    private fun extras(args: List<String>, intent: Intent) {
        args.forEachIndexed { i, a ->
            if (a == "--extra") {
                val (k, v) = args[i + 1].split("=", limit = 2)
                when {
                    v.toLongOrNull() != null -> intent.putExtra(k, v.toLong())
                    v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
                    else -> intent.putExtra(k, v)
                }
            }
            if (a == "--data") intent.data = Uri.parse(args[i + 1])
            if (a == "--action") intent.action = args[i + 1]
        }
    }

    private fun texts(view: View): List<String> = when {
        view is RootForTest -> semantics(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semantics(node: SemanticsNode): List<String> =
        (node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text) +
            node.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty()) +
            node.children.flatMap { semantics(it) }
}
