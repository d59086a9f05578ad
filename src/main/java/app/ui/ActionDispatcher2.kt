/*
 * A single function object that carries out one of many small UI and data actions, chosen by kind,
 * using two values captured at construction and one argument passed at call time. Callers build it
 * with the kind and the captured pair, then invoke it with the argument that kind expects. The
 * list cases never change their input. They build and return a new list. The other cases return an
 * effect handle, a report, a string or Unit. An argument or captured value of the wrong type for
 * the kind throws ClassCastException.
 */
package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.actions.ComposeScope
import app.actions.ListState
import app.anim.AnimatedNode
import app.anim.AnimatedValueState
import app.anim.AnimationChild
import app.anim.AnimationEffect
import app.anim.AnimationHost
import app.anim.AnimationListener
import app.anim.AnimationRunner
import app.anim.FrameClock
import app.dimens.DialSizes
import app.drag.PointerTracker
import app.draw.DrawScope
import app.drawing.drawBrush
import app.drawing.fillCircle
import app.drawing.strokeLine
import app.events.Event
import app.events.Subscriber
import app.filter.BlockRule
import app.filter.BlockRuleType
import app.filter.BlockedMessage
import app.filter.Beneficiary
import app.filter.ChatEntry
import app.filter.ContactGroup
import app.filter.Conversation
import app.filter.ConversationItem
import app.filter.FilterRule
import app.filter.Message
import app.filter.MessageClassifier
import app.filter.PhoneNumbers2
import app.filter.ReportItem
import app.filter.ScheduledMessage
import app.geometry.Offsets
import app.gesture.Anchors
import app.gesture.Draggable
import app.gesture.FlingAnimator
import app.gesture.FlingTarget
import app.gesture.GestureItem
import app.gesture.Orientation
import app.gesture.ScrollNode
import app.gesture.ScrollState
import app.gesture.Velocity
import app.graphics.Brush
import app.graphics.BrushHolder
import app.graphics.ColorValues
import app.graphics.Colors
import app.graphics.GraphicsLayerScope
import app.handler.MainHandler
import app.layout.EffectHandle
import app.nav.ChatCache
import app.nav.NavDestination
import app.nav.NavGraphBuilder
import app.nav.NavState
import app.overlay.OverlayHandle
import app.pipeline.PipelineHandle
import app.pipeline.PipelineStage
import app.route.ComposableRoute
import app.route.Padding
import app.sms.AppDataRepository
import app.sms.StickerRepository
import app.state.StateHolder
import app.steps.StepFunction
import app.tasks.ServerRunnable
import app.widget.DialColors
import app.widget.DialMath
import app.widget.DragHandler
import app.widget.Notifier
import app.widget.OffsetSource
import app.widget.ScaleMath
import app.widget.SliderTarget
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// Shared callback; [kind] selects which action runs on the two captured values.
class ActionDispatcher2(val kind:Int,val first:Any?,val second:Any?):(Any?)->Any?{
/**
 * Maps to kind 3 and swaps the order, so the repository becomes first and the list becomes second.
 */
constructor(list:List<*>,repo:AppDataRepository):this(3,repo,list)
override fun invoke(value:Any?):Any?=when(kind){
0->{val vm=first as WebPanelViewModel;val groups=second as List<*>
val index=value as Int
val updater=SettingsUpdater(groups,index,3)
// Runs on the view model's scope, so the update is cancelled when the model is cleared.
vm.viewModelScope.launch(block=SettingsUpdateJob(vm,updater,null,4));Unit
}
1->{val blocked=first as BlockedMessage;val repo=second as AppDataRepository
// Appends a copy with a fresh repository id, so the original message's id is never reused.
val items=value as List<BlockedMessage>;items+BlockedMessage(id=repo.nextId(),address=blocked.address,body=blocked.body,timestamp=blocked.timestamp,reason=blocked.reason)}
2->{var msg=first as ScheduledMessage;val repo=second as AppDataRepository
// Performs an upsert: an unsaved message (id 0) gets a fresh id, any entry with the same id is
// dropped, and the message goes at the end; ids [1,2,3] with message 2 give [1,3,2].
val list=value as List<ScheduledMessage>;if(msg.id==0L)msg=msg.copy(id=repo.nextId());val filtered=ArrayList<ScheduledMessage>();for(m in list){if(m.id==msg.id)continue;filtered.add(m)};filtered+msg}
3->{val repo=first as AppDataRepository;val items=second as List<ConversationItem>
// New items (id 0) get fresh ids and are placed ahead of the existing list; captured [0,7] with
// current [5] gives [new,7,5].
val list=value as List<ConversationItem>;val mapped=ArrayList<ConversationItem>(items.size);for(item in items){var result=item;if(result.id==0L)result=result.copy(id=repo.nextId());mapped.add(result)};mapped+list}
4->{val beneficiary=first as Beneficiary;val repo=second as AppDataRepository
// Id 0 appends with a fresh id. Any other id replaces the matching entry in place, and when
// nothing matches the result has the same content.
val items=value as List<Beneficiary>;if(beneficiary.id==0L)items+beneficiary.copy(id=repo.nextId())else{val mapped=ArrayList<Beneficiary>(items.size);for(item in items){var result=item;if(result.id==beneficiary.id)result=beneficiary;mapped.add(result)};mapped}}
5->{val rule=first as BlockRule;val type=second as BlockRuleType
// The duplicate check uses the captured type together with the rule's value. An empty list always
// gets the rule.
val items=value as List<BlockRule>;if(items.isNotEmpty()){val exists=items.any{it.type==type&&it.value==rule.value};if(exists)items else items+rule}else items+rule}
6->{val group=first as ContactGroup;val repo=second as AppDataRepository
// Prepends the new group with a fresh id, so the newest group comes first.
val items=value as List<ContactGroup>;listOf(ContactGroup(id=repo.nextId(),name=group.name,createdAtMillis=group.createdAtMillis,description=group.description,iconEmoji=group.iconEmoji,colorArgb=group.colorArgb,chatId=group.chatId))+items}
7->{val entry=first as ChatEntry?;val chatId=second as String
// Removes every entry with chatId and then appends the entry re-keyed to chatId; a null entry
// turns this into a pure removal.
val list=value as List<ChatEntry>;val filtered=ArrayList<ChatEntry>();for(item in list){if(item.id!=chatId)filtered.add(item)};val updated=entry?.copy(id=chatId);filtered+(if(updated!=null)listOf(updated)else emptyList())}
8->{val repo=first as StickerRepository;val id=second as String
// Adding a pair replaces any earlier rating for the same id, and assigning a new map is what lets
// the state flow see the change.
val rating=value as Float;val flow=repo.filterState;flow.value=flow.value+Pair(id,rating);Unit}
9->{val holder=first as MainHandler;val token=second as ServerRunnable
// Cancels pending posts of this runnable on the handler.
holder.handler.removeCallbacks(token);Unit}
10->{val lastMessageByThread=first as LinkedHashMap<String,Conversation>
val rules=second as List<FilterRule>;val message=value as Message
// Counts as a contact only when the thread is known and flagged; an unknown thread uses the
// formatted number as its name.
val thread=lastMessageByThread[message.threadId];val contact=thread?.isContact==true
val rule=MessageClassifier.findMatchingRule(message.address,message.body,rules,contact)
if(rule!=null){val addr=message.address;val name=thread?.displayName?:PhoneNumbers2.formatNumber(addr)
// Returns null when no rule matches the message.
ReportItem(addr,name,message.body,message.timestamp,rule.id,rule.builtIn,rule.name,rule.action,rule.category)}else null}
11->{val minIdx=first as Ref.IntRef;val maxIdx=second as Ref.IntRef
// Keeps the start of the first match only, using -1 as "unset", and the exclusive end of the
// latest match; matches at 2..4 and 8..9 give 2 and 10. Returning an empty string deletes each
// match when used as a replace transform.
val result=value as MatchResult;if(minIdx.element==-1)minIdx.element=result.range.first;maxIdx.element=result.range.last+1;""}
12->{val content=first as NavState;val safeCallback=second as ChatCache;val store=safeCallback.dispatcher
val builder=value as NavGraphBuilder;val nav=builder.options
// Clears the pop-up settings before deciding, so a previous navigation's values never carry over.
nav.popUpToId=0;nav.popUpToInclusive=0;if(content is NavDestination){val hierarchy=ComposableRoute.hierarchy(content).iterator()
var found=false
// Walks up from the target destination and stops at the first ancestor equal to the current
// destination's parent.
while(hierarchy.hasNext()){val item=hierarchy.next();val currentEntry=store.currentDestination();if(item==currentEntry?.parent){found=true;break}}
// Only when the current destination's parent is outside this graph's hierarchy
if(!found){val id=generateSequence(store.graph(),StepFunction(6)).last().destination.id
// Saves the popped state and does not restore saved state.
builder.popUpToRouteId=id;builder.restoreState=false;builder.saveState=true}};Unit}
13->{val transition=first as FrameClock;val effect=second as AnimatedNode
// Registers the node and marks the clock active. The returned handle carries both.
val scope=value as ComposeScope;transition.nodes.addNode(effect);transition.active.setValue(true)
EffectHandle(8,transition,effect)}
14->{val webView=first as CoroutineScope;val indicator=second as AnimationHost
// UNDISPATCHED starts the runner right away on the calling thread and runs it until its first
// suspension.
val scope=value as ComposeScope;webView.launch(start=CoroutineStart.UNDISPATCHED,block=AnimationRunner(indicator,null))
AnimationEffect()}
15->{val fragment=first as AnimationHost;val clock=second as AnimationChild
// Adds the child to the host before returning the handle that references both.
val overlay=value as ComposeScope;fragment.children.add(clock);EffectHandle(11,fragment,clock)}
16->{val transition=first as AnimationHost;val effect=second as AnimationHost
// Registers the second host as a follower of the first.
val scope=value as ComposeScope;transition.followers.add(effect);EffectHandle(9,transition,effect)}
17->{val transition=first as AnimationHost;val snackbar=second as AnimationListener
val scope=value as ComposeScope;EffectHandle(10,transition,snackbar)}
18->{val transition=first as ListState;val effect=second as PipelineStage
val scope=value as ComposeScope;EffectHandle(13,transition,effect)}
19->{val root=first as ChatCache;val dialog=second as LifecycleOwner
val fab=value as ComposeScope;val h=root.dispatcher
val effect=h.lifecycleObserver
// Moves the one shared observer between owners, removing it from the old owner before adding it to
// the new one, so it is never on two owners at once; the same owner is left alone.
if(dialog!=h.lifecycleOwner){h.lifecycleOwner?.lifecycle?.removeObserver(effect);h.lifecycleOwner=dialog;dialog.lifecycle.addObserver(effect)};PipelineHandle()}
20->{val state=first as ()->Unit;val onReclick=second as (()->Boolean)?
val results=value as OverlayHandle;state();if(onReclick?.invoke()?:true)results.close();Unit}
21->{val brush=first as Brush;val source=second as Colors
// Draws the content first, so the brush paints over it.
val target=value as DrawScope;target.drawContent();target.drawBrush(brush,source);Unit}
22->{val brush=first as BrushHolder;val color=second as Colors
val source=value as DrawScope;source.drawContent();source.drawBrush(brush.brush,color);Unit}
23->{val handle=first as Subscriber;val event=second as Event
handle.remove(event);Unit}
24->{val composer=first as OffsetSource;val node=second as AnimatedValueState
val offset=value as GraphicsLayerScope;val start=composer.state
val scrollY=start.offset.floatValue()
// The low 32 bits of the packed size hold the second float.
val maxY=Float.fromBits((offset.size and 0xffffffffL).toInt())
// Skips the transform on NaN or zero, which also avoids dividing by zero.
if(!scrollY.isNaN()&&!maxY.isNaN()&&maxY!=0f){val progress=node.current();val fraction=(progress as Number).toFloat()
// The pivot's second coordinate is (scrollY+maxY)/maxY, so scrollY -50 with maxY 200 gives 0.75.
offset.setScaleX(ScaleMath.scaleX(offset,fraction));offset.setScaleY(ScaleMath.scaleY(offset,fraction));offset.setOrigin(Colors.packFloats(0.5f,(scrollY+maxY)/maxY))};Unit}
25->{val scope=first as Notifier;val animation=second as DialColors
// Unpacks the marker offset: the high 32 bits give x and the low 32 bits give y, each converted to
// pixels.
val canvas=value as DrawScope;val minDim=canvas.toPixels(Float.fromBits((DialMath.markerOffset(scope)shr 32).toInt()))
val cols=canvas.toPixels(Float.fromBits((DialMath.markerOffset(scope)and 0xffffffffL).toInt()))
// x in the high 32 bits, y in the low 32 bits
val center=(minDim.toRawBits().toLong()shl 32)or(cols.toRawBits().toLong()and 0xffffffffL)
val border=canvas.toPixels(DialSizes.markerSize)/2f;val radius=scope.currentRadius();val context=canvas.context
// Scales half the marker size by the current-to-reference radius ratio, so a border of 10 with a
// ratio of 1.2 gives 12.
val gap=border*context.scale(radius)/context.scale(DialSizes.referenceRadius)
// The order matters: the mask circle goes first, then the content, then the coloured circle in
// mode 11.
val color=animation.selectorColor;canvas.fillCircle(ColorValues.maskColor,gap,center,mode=0);canvas.drawContent()
canvas.fillCircle(color,gap,center,mode=11)
val itemSize=canvas.toPixels(DialSizes.lineWidth);val orbitX=gap*kotlin.math.cos((scope.angle.current()as Number).toFloat())
val orbitY=kotlin.math.sin((scope.angle.current()as Number).toFloat())*gap
// The orbit point is center plus gap times (cos, sin) of the current angle.
val orbit=Offsets.add(center,(orbitX.toRawBits().toLong()shl 32)or(orbitY.toRawBits().toLong()and 0xffffffffL))
// Connects the canvas centre to the orbit point.
canvas.strokeLine(color,Padding.centerOf(context.size()),orbit,itemSize)
val itemRadius=canvas.toPixels(DialSizes.centerDotSize)/2
canvas.fillCircle(color,itemRadius,Padding.centerOf(context.size()))
// Ends with a background-coloured circle at the marker in mode 4.
canvas.fillCircle(animation.backgroundColor,gap,center,mode=4);Unit}
26->{val widget=first as Draggable;val dismiss=second as Anchors
val reclick=value as Velocity
// Negates the velocity for reversed widgets.
val vel=if(widget.isReversed())Offsets.scale(-1f,reclick.packed)else Offsets.scale(1f,reclick.packed)
// Vertical uses the low 32 bits (y), and any other orientation uses the high 32 bits (x).
val finalVal=if(widget.orientation==Orientation.Vertical)vel and 0xffffffffL else vel shr 32
Anchors.emit(dismiss,widget.converter.convert(Float.fromBits(finalVal.toInt())));Unit}
27->{(first as PointerTracker).pending.release(second as GestureItem);Unit}
28->{val view=first as DragHandler;val scroll=second as ScrollNode
val reclick=value as Velocity;val vel=if(scroll.reversed)Offsets.scale(-1f,reclick.packed)else Offsets.scale(1f,reclick.packed)
val finalVal=if(scroll.orientation==Orientation.Vertical)vel and 0xffffffffL else vel shr 32
// Kind 0 sends the delta to the slider. Any other kind consumes it as a fling and stores the
// result in the owner's holder.
when(view.kind){0->{(view.target as SliderTarget).onDelta(Float.fromBits(finalVal.toInt()))}
else->{val flingWrapper=view.target as FlingTarget;val holder=flingWrapper.owner as StateHolder;val result=flingWrapper.consume(Float.fromBits(finalVal.toInt()))
StateHolder.update(holder,result)}};Unit}
else->{(first as FlingAnimator).dispatch(1,if((second as ScrollState).orientation==Orientation.Horizontal)Offsets.copyOffset((value as Velocity).packed,0f,1)else Offsets.copyOffset((value as Velocity).packed,0f,2));Unit}
}
}
