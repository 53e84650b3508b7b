/*
 * Turns a JSON description of resources, video stages, music stages and actions into an absolute
 * schedule, then renders it frame by frame. parseJson checks the version, registers resources,
 * lays out every stage and action on one time axis, and sets the total length. Each render() call
 * first turns that layout into sorted add/remove events, then activates whatever is due at the
 * current render duration. It renders the active stages and chains each active action's output
 * into the next, then returns a shared RenderResult. A busy lock guards the public lifecycle
 * calls, and they move an integer state in a fixed order: parse, prepare, start, pause/resume,
 * stop. The listener hears of each change through a handler on the main looper.
 */
package com.zenvelor.timeline;

import android.opengl.GLES20;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenvelor.action.BaseAction;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IAction;
import com.zenvelor.core.IStage;
import com.zenvelor.core.ITimeline;
import com.zenvelor.core.ITimelineListener;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.other.MemorySafetyHandler;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.RenderContextHelper;
import com.zenvelor.core.struct.RenderResult;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.JsonUtil;
import com.zenvelor.core.util.TextureBundleUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Timeline - Json parser & render engine
 */
public class Timeline implements ITimeline {

	public static final String NAME = "Timeline";

	/**
	 * Lowest accepted json_version. checkVersion compares it one component at a time, from left to
	 * right.
	 */
	private static final int[] minSupportedVersion = { 0, 0, 0, 0 };
	
	/**
	 * Maps each busy-lock code to the name of the lifecycle method holding the lock, so
	 * acquireLock can say which call is in progress.
	 */
	private static final HashMap<Integer, String> stateNames = new HashMap<Integer, String>();
	
	static {
		stateNames.put(0, "parseJson");
		stateNames.put(16, "prepare");
		stateNames.put(17, "start");
		stateNames.put(18, "pause");
		stateNames.put(20, "resume");
		stateNames.put(21, "stop");
	}
	
	// basic parameters
	private ITimelineListener listener;
	/**
	 * One of momentary, circular or adaptive. The type decides how stages and actions are laid out
	 * and what render() does when length is reached.
	 */
	private String timelineType = "adaptive";
	/**
	 * Set only for circular timelines, where parseTimelineType requires it to be positive. It
	 * becomes the total length and the step by which playback wraps.
	 */
	private volatile long cycleLength = 0;
	/**
	 * Total playable duration. It is 0 for momentary timelines, the cycle for circular ones, and
	 * the latest stage end for adaptive ones. render() stops or wraps once the render duration
	 * reaches it.
	 */
	private volatile long length = 0;
	/**
	 * Default frame rate. updateTimestamp replaces it each frame with the rate of the first active
	 * stage.
	 */
	private double frameRate = 25;

	/**
	 * Kept as passed to parseJson and handed back unchanged by getInputJson.
	 */
	private JSONObject inputJson;
	
	private String jsonVersion = "0.0.0.0";
	// resources
	private final LinkedHashMap<String, ResourceInfo> videoResources = new LinkedHashMap<>();
	private final LinkedHashMap<String, ResourceInfo> imageResources = new LinkedHashMap<>();
	private final LinkedHashMap<String, TextInfo> textResources = new LinkedHashMap<>();
	private final LinkedHashMap<String, ResourceInfo> audioResources = new LinkedHashMap<>();
	// Video Stages
	private final LinkedList<AbstractStage> stages = new LinkedList<AbstractStage>();
	private final HashMap<String, AbstractStage> stageMap = new HashMap<String, AbstractStage>();
	/**
	 * Pending add (1) and remove (2) operations for stages, music and actions. rebuildEvents fills
	 * these lists and the update methods drain them.
	 */
	private final LinkedList<TimelineOperation> stageEvents = new LinkedList<>();
	private final LinkedList<TimelineOperation> musicEvents = new LinkedList<>();
	/**
	 * Stages currently rendered, re-sorted by index after every update so the first entry is the
	 * earliest stage in JSON order.
	 */
	private final LinkedList<AbstractStage> activeStages = new LinkedList<AbstractStage>();
	private final LinkedList<AbstractStage> activeMusicStages = new LinkedList<AbstractStage>();
	/**
	 * Per-frame output of each rendered stage by stageId. afterRender releases and clears it.
	 */
	private final LinkedHashMap<String, FrameSegment> frameSegments = new LinkedHashMap<>();
	// Music Stages
	private final LinkedList<MusicStage> musicStages = new LinkedList<MusicStage>();
	private final HashMap<String, MusicStage> musicStageMap = new HashMap<String, MusicStage>();
	private final LinkedHashMap<String, FrameSegment> musicSegments = new LinkedHashMap<>();
	/**
	 * Set by parseMusic and resetPlayback, and cleared after music updates in render().
	 */
	private boolean musicDirty = false;
	// Actions
	private final LinkedList<BaseAction> actions = new LinkedList<BaseAction>();
	/**
	 * Each action wrapped in an FboHolder that owns its framebuffer. activeActions holds these
	 * same holders.
	 */
	private final HashMap<String, FboHolder> actionMap = new HashMap<String, FboHolder>();
	private final LinkedList<FboHolder> activeActions = new LinkedList<FboHolder>();
	private final LinkedList<TimelineOperation> actionEvents = new LinkedList<>();
	// Volume Actions
	private final LinkedList<VolumeAction> volumeActions = new LinkedList<VolumeAction>();
	private final HashMap<String, VolumeAction> volumeActionMap = new HashMap<String, VolumeAction>();

	/**
	 * Timestamp of the previous frame. updateTimestamp passes it to the context helper before
	 * overwriting it with the current one.
	 */
	private volatile long lastTimestamp;
	/**
	 * Real-time origin of the current cycle. refreshCircularTimestamp subtracts it, and render()
	 * advances it by cycleLength on each wrap.
	 */
	private long circularStartRealTime = 0;
	
	// helper
	private final AtomicInteger busyCode = new AtomicInteger(-1);

	/**
	 * Recycles the audio frames of each frame segment in afterRender.
	 */
	private final FrameReleaser frameReleaser = FrameReleaser.getInstance();
	private final StageIndexComparator stageComparator = new StageIndexComparator();
	private final ActionIndexComparator actionComparator = new ActionIndexComparator();
	/**
	 * Reused for every render() call. Callers get the same object back each frame, with its fields
	 * overwritten.
	 */
	private final RenderResult renderResult = new RenderResult();

	/**
	 * When true, the next render() rebuilds all event lists from the parsed layout. resetPlayback
	 * sets it, so a stop or a circular wrap reschedules everything from scratch.
	 */
	private volatile boolean needsRebuild = true;

	/**
	 * Explicit output size from setOutputSize. autoSize stays true until a positive size is set.
	 */
	private int outputWidth = 0;
	private int outputHeight = 0;
	private boolean autoSize = true;
	/**
	 * True until initOutputSize has run once in the current playback. resetPlayback re-arms it.
	 */
	private boolean sizePending = true;

	/**
	 * When false, render() skips music event handling and music rendering, and rebuildEvents
	 * schedules no music.
	 */
	private boolean renderMusic = true;
	/**
	 * Passed to every stage constructor, so it must be set before parseJson.
	 */
	private boolean exporting = false;
	
	// states
	private volatile int state = 0;
	/**
	 * Uses the main looper, so listener callbacks run on the main thread whichever thread calls
	 * render() or the lifecycle methods.
	 */
	private final TimelineHandler handler = new TimelineHandler(this, Looper.getMainLooper());
	private final RenderContext renderContext = new RenderContext();
	private final RenderContextHelper contextHelper = RenderContextHelper.getInstance(this);

	/**
	 * Links the shared result to the render context once, so renderResult.renderContext is valid
	 * before the first frame.
	 */
	public Timeline() {
		renderResult.renderContext = renderContext;
		lastTimestamp = 0L;
	}

	private void checkVersion(JSONObject inputJson) throws Exception {
		jsonVersion = JsonUtil.getParameterFromJson(inputJson, "json_version",
				"0.0.0.0");
		// split takes a regex, so the dot is escaped. "1.2.3" yields three parts and is rejected.
		String[] jsonVersions = jsonVersion.split("\\.");
		if (jsonVersions.length != 4) {
			throw new CodeMessageException(
					196865,
					"Version格式不合法：version长度不是4位");
		}
		for (int i = 0; i < 4; i++) {
			int version = Integer.valueOf(jsonVersions[i]);
			if (version > minSupportedVersion[i]) {
				return;
			} else if (version == minSupportedVersion[i]) {
				continue;
			} else {
				throw new CodeMessageException(196866, "Version小于最低支持版本");
			}
		}
	}

	/**
	 * The "timeline" object is required. For circular timelines a positive cycle_length is
	 * mandatory. Stages are parsed before music because parseMusic gives every music stage the
	 * length that parseStages works out.
	 */
	private void parseTimelineType(JSONObject inputJson) throws Exception {
		JSONObject timelineJson = inputJson.getJSONObject("timeline");
		timelineType = JsonUtil.getParameterFromJson(timelineJson, "type",
				"adaptive");
		if ("momentary".equals(timelineType)) {
			length = 0;
		} else if ("circular".equals(timelineType)) {
			cycleLength = JsonUtil.getParameterFromJson(timelineJson,
					"cycle_length", Long.valueOf(0L));
			if (cycleLength <= 0) {
				throw new CodeMessageException(196867, "循环长度必须大于0");
			}
		} else if ("adaptive".equals(timelineType)) {
		} else {
			throw new CodeMessageException(196868,
					"type非法，type只能是momentary、circular、adaptive其中之一");
		}

		// parseStages resets and recomputes length, so its value after this call is the final one.
		parseStages(timelineJson);
		parseMusic(timelineJson);
	}

	/**
	 * Lays out each stage on the absolute axis against the timeline or an earlier stage. It then
	 * shifts negative starts to zero and clips or extends against length, depending on the type.
	 */
	private void parseStages(JSONObject timelineJson) throws Exception {
		JSONArray stageArray = JsonUtil.getParameterFromJson(timelineJson,
				"stages", new JSONArray());
		stages.clear();
		stageMap.clear();

		// Starts from zero so that an adaptive length grows only from the stages parsed here. A
		// circular length is fixed to the cycle.
		length = 0L;
		if ("circular".equals(timelineType)) {
			length = cycleLength;
		}

		// Only adaptive timelines need stages, since their length comes from them. Momentary and
		// circular timelines continue with an empty array.
		if (stageArray == null || stageArray.length() < 1) {
			if ("adaptive".equals(timelineType)) {
				throw new CodeMessageException(
						196869, "Stages不可为空");
			} else {
				stageArray = new JSONArray();
			}
		}

		// Tracks the most negative absolute start seen, so every stage can be shifted right
		// afterwards.
		long startPoint = 0L;

		for (int i = 0; i < stageArray.length(); i++) {
			JSONObject stageJson = stageArray.getJSONObject(i);
			String stageName = JsonUtil.getParameterFromJson(stageJson, "name",
					"");
			if (TextUtils.isEmpty(stageName)) {
				throw new CodeMessageException(
						197131,
						"StageName为空，请检查Json。");
			}
			// Builds the stage through the entity registry by its name, passing its JSON and the
			// export flag. A null result means no generator is registered under that name.
			AbstractStage stage = EntityGeneratorProtocol.generateEntity(
					stageName, new Object[] { stageJson, exporting });
			if (stage == null) {
				throw new CodeMessageException(
						197133,
						"找不到" + stageName + "，请确认该Stage是否已经注册。");
			}
			// Stage ids must be unique because stageMap, events and textures are keyed by them.
			if (stageMap.get(stage.stageId) != null) {
				throw new CodeMessageException(
						196870,
						"StageId冲突：" + stage.stageId);
			}
			// JSON position, used by StageIndexComparator to keep active stages in declaration
			// order.
			stage.index = i;

			if (!autoSize) {
				stage.setOutputSize(outputWidth, outputHeight);
			}

			// 产生长度和起始位置
			if ("momentary".equals(timelineType)) {
				// A momentary timeline shows every stage at once, each starting at 0 with length
				// 1.
				stage.setAbsoluteStartPoint(0);
				stage.setAbsoluteLength(1L);
			} else {
				// The first adaptive stage has no earlier stage to refer to, so it must be based
				// on the timeline.
				if ("adaptive".equals(timelineType) && i == 0) {
					if (!"timeline".equals(stage.base)) {
						throw new CodeMessageException(
								196871,
								"Adaptive类型的Timeline的第一个Stage的参考系必须为timeline");
					}
				}

				// Circular stages are laid out against the whole cycle. Adaptive stages take their
				// raw start and length, because percentages and from_end need a total length that
				// does not exist yet.
				if ("timeline".equals(stage.base)) {
					if ("circular".equals(timelineType)) {
						layoutStage(0L, length, stage);
					} else if ("adaptive".equals(timelineType)) {
						if (stage.isStartPointPercentage) {
							throw new CodeMessageException(
									196871,
									"在Adaptive类型的Timeline中，基于timeline为参考系的Stage的start_point不可以是百分比形式，因为此时Timeline的总长度还未形成。");
						}

						if (stage.fromEnd) {
							throw new CodeMessageException(
									196871,
									"在Adaptive类型的Timeline中，基于timeline为参考系的Stage的from_end不可以为true，因为此时Timeline的总长度还未形成。");
						}

						// 因为Timeline的长度是不固定的，所以Adaptive类型的Timeline只支持绝对时间戳作为参照基准
						stage.setAbsoluteStartPoint((long) stage.startPoint);
						stage.setAbsoluteLength((long) stage.length);
					}
				} else if ("stage".equals(stage.base)) {
					// Only stages already parsed are in stageMap, so a stage can refer only to one
					// earlier in the array.
					AbstractStage refStage = stageMap.get(stage.baseInfo);
					if (refStage == null) {
						throw new CodeMessageException(
								196871,
								"找不到Stage" + stage.stageId + "的参考系（"
										+ stage.base + ":" + stage.baseInfo + "）");
					}
					layoutStage(refStage.absoluteStartPoint,
							refStage.absoluteLength, stage);
				}
			}

			// 负偏移处理，最小值都加上最小负值
			stages.add(stage);
			stageMap.put(stage.stageId, stage);

			// Uses the already laid-out start, so a negative offset such as from_end past the
			// reference's length is caught here.
			if (stage.absoluteStartPoint < startPoint) {
				startPoint = stage.absoluteStartPoint;
			}
		}

		// Example: starts of -500, 0 and 1000 become 0, 500 and 1500. The gaps between stages are
		// kept.
		if (startPoint < 0) {
			for (AbstractStage stage : stages) {
				stage.setAbsoluteStartPoint(stage.absoluteStartPoint
						- startPoint);
			}
		}

		// Clips each stage to the cycle. With length 10000, a stage at 8000 with length 4000 gets
		// length 2000.
		if ("circular".equals(timelineType)) {
			for (AbstractStage stage : stages) {
				if (stage.absoluteStartPoint + stage.absoluteLength > length) {
					stage.setAbsoluteLength(length - stage.absoluteStartPoint);
				}
			}
		} else if ("adaptive".equals(timelineType)) {
			// Length becomes the latest stage end. Stages ending at 3000 and 5000 give length
			// 5000.
			for (AbstractStage stage : stages) {
				if (stage.absoluteStartPoint + stage.absoluteLength > length) {
					length = stage.absoluteStartPoint + stage.absoluteLength;
				}
			}
		}
	}

	/**
	 * Music is optional. Each music stage spans the whole timeline from 0, and ids must be unique
	 * among music stages.
	 */
	private void parseMusic(JSONObject timelineJson) throws Exception {
		// 音乐
		JSONArray musicArray = JsonUtil.getParameterFromJson(timelineJson,
				"music", new JSONArray());
		musicStages.clear();
		musicStageMap.clear();
		for (int i = 0; i < musicArray.length(); i++) {
			JSONObject stageJson = musicArray.getJSONObject(i);
			MusicStage stage = new MusicStage(stageJson);
			stage.setAbsoluteStartPoint(0);
			stage.setAbsoluteLength(length);
			if (musicStageMap.get(stage.stageId) != null) {
				throw new CodeMessageException(
						196870,
						"MusicId冲突：" + stage.stageId);
			}
			musicStages.add(stage);
			musicStageMap.put(stage.stageId, stage);
		}
		// Flags music as changed for this parse.
		musicDirty = true;
	}

	/**
	 * The "actions" object is required. Video actions are parsed before audio ones.
	 */
	private void parseActions(JSONObject inputJson) throws Exception {
		JSONObject actionJson = inputJson.getJSONObject("actions");
		parseVideoActions(actionJson);
		parseAudioActions(actionJson);
	}

	/**
	 * Lays out each video action against the timeline, a parsed stage or an earlier action, wraps
	 * it in an FboHolder, and requires at least one action in total.
	 */
	private void parseVideoActions(JSONObject actionJson) throws Exception {
		JSONArray actionArray = null;
		try {
			actionArray = actionJson.getJSONArray("video_actions");
		} catch (Exception ex) {
			throw new CodeMessageException(
					196872,
					"解析视频actions出错");
		}

		if (actionArray == null) {
			throw new CodeMessageException(
					196873,
					"找不到actions");
		}
		// Reparsing replaces the previous action set.
		actions.clear();
		actionMap.clear();
		int i = 0;
		try {
			for (i = 0; i < actionArray.length(); i++) {
				JSONObject actionConfJson = actionArray.getJSONObject(i);
				String name = JsonUtil.getParameterFromJson(actionConfJson,
						"name", "");
				if (TextUtils.isEmpty(name)) {
					throw new CodeMessageException(
							196874,
							"ActionName为空，请检查Json。");
				}
				// Built through the same entity registry as stages, by action name.
				BaseAction action = EntityGeneratorProtocol.generateEntity(
						name, new Object[] { actionConfJson });
				if (action == null) {
					throw new CodeMessageException(
							196877,
							"找不到" + name + "，请确认该Action是否已经注册。");
				}
				// Action ids must be unique because actionMap, events and action textures are
				// keyed by them.
				if (actionMap.get(action.getActionId()) != null) {
					throw new CodeMessageException(
							196876,
							"ActionId冲突：" + action.getActionName() + "@"
									+ action.getActionId());
				}
				action.setIndex(i);
				// Momentary actions, like momentary stages, cover the single instant 0 to 1.
				if ("momentary".equals(timelineType)) {
					action.setAbsoluteStartPoint(0L);
					action.setAbsoluteLength(1L);
				} else if ("timeline".equals(action.getBase())) {
					// Timeline-based actions are laid out over the whole length, which is final
					// once parseStages has run.
					layoutAction(0, length, action);
				} else if ("stage".equals(action.getBase())) {
					AbstractStage refStage = stageMap.get(action.getBaseInfo());
					if (refStage == null) {
						throw new CodeMessageException(
								196875,
								"找不到" + action.getActionName()
										+ action.getActionId() + "的参考系（"
										+ action.getBase() + ":"
										+ action.getBaseInfo() + "）");
					}
					layoutAction(refStage.absoluteStartPoint,
							refStage.absoluteLength, action);
				} else if ("action".equals(action.getBase())) {
					// Only actions already placed in actionMap can be referenced, so the target
					// must come earlier in video_actions.
					FboHolder refActionHolder = actionMap.get(action
							.getBaseInfo());
					BaseAction refAction = null;
					if (refActionHolder == null
							|| (refAction = refActionHolder.action) == null) {
						throw new CodeMessageException(
								196875,
								"找不到" + action.getActionName()
										+ action.getActionId() + "的参考系（"
										+ action.getBase() + ":"
										+ action.getBaseInfo() + "）");
					}
					layoutAction(refAction.getAbsoluteStartPoint(),
							refActionHolder.action.getAbsoluteLength(), action);
				}
				actions.add(action);
				// Registered before onInitialized, so the action is already retrievable through
				// getAction during its initialisation.
				FboHolder fholder = new FboHolder(action);
				actionMap.put(action.getActionId(), fholder);
				action.onInitialized();
			}
		} catch (Exception e) {
			throw e;
		}

		// Checked after the loop, so an empty video_actions array fails here.
		if (actions.size() < 1) {
			throw new CodeMessageException(
					196878,
					"Action不能为空");
		}
	}

	/**
	 * audio_actions is optional and defaults to an empty array. Each entry becomes a VolumeAction,
	 * indexed by id in volumeActionMap.
	 */
	private void parseAudioActions(JSONObject actionJson) throws Exception {
		JSONArray actionArray = JsonUtil.getParameterFromJson(actionJson,
				"audio_actions", new JSONArray());
		volumeActions.clear();
		for (int i = 0; i < actionArray.length(); i++) {
			JSONObject stageJson = actionArray.getJSONObject(i);
			VolumeAction action = new VolumeAction(stageJson);
			volumeActions.add(action);
			if (volumeActionMap.get(action.getActionId()) != null) {
				throw new CodeMessageException(
						196876,
						"ActionId冲突：" + action.getActionName() + "@"
								+ action.getActionId());
			}
			volumeActionMap.put(action.getActionId(), action);
			action.onInitialized();
		}
	}

	/**
	 * Drains every action event that pollDueOperation releases for the current render duration.
	 * Adds start the action and put its holder in the active list; removes free the holder's
	 * framebuffer before onRemoved.
	 */
	private void updateActiveActions() {
		TimelineOperation operation = TimelineOperation
				.pollDueOperation(renderContext.getRenderAbsoluteDur(), actionEvents);
		while (operation != null) {
			switch (operation.operation) {
			case 1: // add
				FboHolder hd = actionMap.get(operation.id);
				hd.action.onAdded(renderContext);
				activeActions.add(hd);
				break;

			case 2: // remove
				for (int i = 0; i < activeActions.size(); i++) {
					FboHolder holder = activeActions.get(i);
					BaseAction action = holder.action;
					if (action.getActionId().equals(operation.id)) {
						activeActions.remove(holder);
						holder.clear();
						action.onRemoved(renderContext);
						break;
					}
				}
				break;
			}
			operation = TimelineOperation.pollDueOperation(renderContext.getRenderAbsoluteDur(), actionEvents);
		}

		// Re-sorts by index so actions are applied in the order they were declared, whatever order
		// their events fired in.
		if (activeActions.size() > 1) {
			Collections.sort(activeActions, actionComparator);
		}
	}

	/**
	 * Feeds the previous timestamp to the context and remembers the current one. It then picks the
	 * next frame step from the first active stage: the stage's own frame delta if positive, else
	 * 1000 / frameRate. At 25 fps that is 40.
	 */
	private void updateTimestamp() {
		// 更新deltaTime
		contextHelper.setLastTimestamp(renderContext, lastTimestamp);
		lastTimestamp = renderContext.getTimestamp();
		// 更新输出参数，这个要以第一个画面的参数为准
		AbstractStage stage = null;
		if (activeStages.size() > 0 && (stage = activeStages.get(0)) != null) {
			frameRate = stage.getFrameRate();
			contextHelper.setDeltaTime(renderContext, (long) (1000.0 / frameRate));
			if (stage.getFrameDeltaTime() > 0) {
				contextHelper.setNextTimestamp(renderContext,
						stage.getFrameDeltaTime());
			} else {
				contextHelper.setNextTimestamp(renderContext,
						(long) (1000.0 / frameRate));
			}
		} else {
			contextHelper.setNextTimestamp(renderContext,
					(long) (1000.0 / frameRate));
		}
	}

	/**
	 * An explicit size is applied before any texture-based size, so it wins the one-shot
	 * initOutputSize.
	 */
	private void applyOutputSize() {
		if (!autoSize) {
			initOutputSize(outputWidth, outputHeight);
		}
	}

	/**
	 * Exposes the current default texture under category "input". In auto-size mode it uses that
	 * texture's size as the output size, if both dimensions are positive and no size has been set
	 * in this playback yet.
	 */
	private void initOutputSizeFromTexture() {
		// 修改全局输入视频纹理
		TextureBundle texture = renderContext.getDefaultTexture();
		contextHelper.setTexture(renderContext, "input", "", texture);

		if (autoSize && texture.width > 0 && texture.height > 0) {
			initOutputSize(texture.width, texture.height);
		}
	}

	/**
	 * Renders each active stage in index order, keeping its frame segment. The first stage's
	 * "stage" texture is both a size candidate and the new default texture that the action chain
	 * starts from.
	 */
	private void renderStages() {
		contextHelper.setStageSize(renderContext, activeStages.size());
		frameSegments.clear();
		for (int i = 0; i < activeStages.size(); i++) {
			AbstractStage stage = activeStages.get(i);
			contextHelper.setStageIndex(renderContext, i);
			FrameSegment segment = stage.render(renderContext);
			if (segment != null) {
				frameSegments.put(stage.stageId, segment);
			}
			// 如果没有手动设置输出宽高，以第一个stage为标准
			if (i == 0) {
				TextureBundle texture = renderContext.getTexture("stage", stage.stageId);
				// Takes effect only if sizePending is still true, so it is a fallback behind
				// explicit and input-texture sizes.
				initOutputSize(texture.width, texture.height);
			}
		}
		// 修改全局视频纹理，总合成的基本输入纹理
		if (activeStages.size() > 0) {
			String activeId = activeStages.getFirst().stageId;
			TextureBundle texture = renderContext.getTexture("stage", activeId);
			contextHelper.setDefaultTexture(renderContext, texture);
		}
	}

	/**
	 * render effect of actions 更新混合actions纹理
	 */
	private void renderActions() {
		// Stays 0 when no action is active, so callers can tell that no action framebuffer holds
		// the result.
		renderResult.fbo = 0;
		contextHelper.setActionSize(renderContext, activeActions.size());
		// Each action reads the current default texture and its output then becomes the default
		// for the next action. The last action's framebuffer is what renderResult.fbo names.
		for (int i = 0; i < activeActions.size(); i++) {
			FboHolder fboHolder = activeActions.get(i);
			BaseAction action = fboHolder.action;
			contextHelper.setActionIndex(renderContext, i);
			action.beforeRender(renderContext);
			// Actions that manage their own framebuffer skip the holder's FBO. The holder's FBO is
			// bound at the output size.
			if (!action.isFrameBufferSelf()) {
				// 绑定FBO
				fboHolder.bindFbo(renderContext.getOutputWidth(),
						renderContext.getOutputHeight());
			}
			// 在FBO上对基准纹理进行处理
			action.onRender(renderContext);
			TextureBundle textureBundle = null;
			if (action.isFrameBufferSelf()) {
				textureBundle = action.getFrameBufferTextureBundle();
			} else {
				textureBundle = fboHolder.getTextureBundle();
			}
			// 更新混合actions纹理
			contextHelper.setDefaultTexture(renderContext, textureBundle);
			contextHelper.setTexture(renderContext, "action", action.getActionId(), textureBundle);
			renderResult.fbo = action.isFrameBufferSelf() ? action
					.getSelfFbo() : fboHolder.getFboId();
			// Unbound after its texture is published, so the next action does not draw into this
			// one's framebuffer.
			if (!action.isFrameBufferSelf()) {
				fboHolder.unbindFbo();
			}
			action.afterRender(renderContext);
		}
	}

	/**
	 * Renders every music stage, active or not, and publishes the segments through the shared
	 * result.
	 */
	private void renderMusic() {
		musicSegments.clear();
		for (int i = 0; i < musicStages.size(); i++) {
			MusicStage stage = musicStages.get(i);
			FrameSegment segment = stage.render(renderContext);
			if (segment != null) {
				musicSegments.put(stage.stageId, segment);
			}
		}
		renderResult.musicSegments = musicSegments;
	}

	/**
	 * Deletes the GL textures of image and text resources and clears their context entries, so
	 * loadResource would reload them. Like every GLES20 call, it needs the GL context current on
	 * the calling thread.
	 */
	private void releaseTextures() {
		for (Map.Entry<String, ResourceInfo> entry : imageResources.entrySet()) {
			String key = entry.getKey();
			int[] textures = new int[1];
			ResourceInfo image = entry.getValue();
			// "#" ids are resolved through ResourceManager. For those, the texture key is the id
			// of the resolved resource.
			if (key.startsWith("#")) {
				image = ResourceManager.getInstance().getImageResource(key);
			}
			if (image != null) {
				TextureBundle textureBundle = renderContext.getTexture("image", image.id);
				if (textureBundle != null && textureBundle.textureId > 0) {
					textures[0] = textureBundle.textureId;
					GLES20.glDeleteTextures(1, textures, 0);
					contextHelper.clearTexture(renderContext, "image", image.id);
				}
			}
		}

		for (Map.Entry<String, TextInfo> entry : textResources.entrySet()) {
			String key = entry.getKey();
			int[] textures = new int[1];
			TextInfo text = ResourceManager.getInstance().getTextResource(key);
			if (text != null) {
				TextureBundle textureBundle = renderContext.getTexture("text", text.id);
				if (textureBundle != null && textureBundle.textureId > 0) {
					textures[0] = textureBundle.textureId;
					GLES20.glDeleteTextures(1, textures, 0);
					contextHelper.clearTexture(renderContext, "text", text.id);
				}
			}
		}
	}

	/**
	 * Releases every parsed stage, not only the active ones, then drops both lists. A new
	 * parseJson is needed before rendering again.
	 */
	private void releaseStages() {
		for (int i = 0; i < stages.size(); i++) {
			stages.get(i).release();
		}

		for (int i = 0; i < musicStages.size(); i++) {
			musicStages.get(i).release();
		}
		stages.clear();
		musicStages.clear();
	}

	/**
	 * Calls onReleased on each parsed action and empties the list. actionMap keeps its holders.
	 */
	private void releaseActions() {
		for (int i = 0; i < actions.size(); i++) {
			actions.get(i).onReleased();
		}
		actions.clear();
	}

	/**
	 * Returns playback to its start: the context is stopped and every active stage, music stage
	 * and action is removed and notified. Rebuild and music-dirty flags are set, and the output
	 * size is re-armed, so the next render() schedules everything again.
	 */
	private void resetPlayback() {
		sizePending = true;
		contextHelper.stop(renderContext);
		for (int i = 0; i < activeStages.size(); i++) {
			activeStages.get(i).onRemoved(renderContext);
		}
		for (int i = 0; i < activeMusicStages.size(); i++) {
			activeMusicStages.get(i).onRemoved(renderContext);
		}
		activeStages.clear();
		activeMusicStages.clear();
		// 移除Actions
		try {
			for (int i = 0; i < activeActions.size(); i++) {
				activeActions.get(i).clear();
				activeActions.get(i).action.onRemoved(renderContext);
			}
		} catch (IndexOutOfBoundsException e) {
			
		}
		activeActions.clear();
		needsRebuild = true;
		musicDirty = true;
	}

	/**
	 * Frees the busy lock. Every lifecycle method calls it on both its success and failure paths.
	 */
	private void unlock() {
		busyCode.set(-1);
	}

	private void pauseStages() {
		for (int i = 0; i < activeStages.size(); i++) {
			activeStages.get(i).pausedRender();
		}
		for (int i = 0; i < activeMusicStages.size(); i++) {
			activeMusicStages.get(i).pausedRender();
		}
	}

	/**
	 * Must run after the caller has used the render result, because renderResult.frameSegments is
	 * this same map. Audio frames go back to the releaser before the segments are cleared.
	 */
	@Override
	public void afterRender() {
		for (FrameSegment segment : frameSegments.values()) {
			for (BaseFrame frame : segment.audioQueue) {
				frameReleaser.release(frame);
			}
			segment.clear();
		}
		frameSegments.clear();
		for (int i = 0; i < activeStages.size(); i++) {
			activeStages.get(i).afterRender(renderContext);
		}
		musicSegments.clear();
		for (int i = 0; i < musicStages.size(); i++) {
			musicStages.get(i).afterRender(renderContext);
		}
	}

	@Override
	public void beforeRender() {
	}

	/**
	 * Only mode 0 is supported, looking up video actions by id. Any other mode or an unknown id
	 * gives null.
	 */
	@Override
	public IAction getAction(String actionId, int mode) {
		if (mode == 0) {
			FboHolder holder = actionMap.get(actionId);
			if (holder != null) {
				return holder.action;
			}
		}
		return null;
	}

	@Override
	public LinkedList<AudioInfo> getAudiosInfo() {
		LinkedList<AudioInfo> list = new LinkedList<AudioInfo>();
		AudioInfo audioInfo = null;
		if (state != 0) {
			for (int i = 0; i < stages.size(); i++) {
				AbstractStage stage = stages.get(i);
				audioInfo = stage.getAudioInfo();
				if (audioInfo != null) {
					list.add(audioInfo);
				}
			}
			for (int i = 0; i < musicStages.size(); i++) {
				MusicStage stage = musicStages.get(i);
				audioInfo = stage.getAudioInfo();
				if (audioInfo != null) {
					list.add(audioInfo);
				}
			}
		}
		return list;
	}

	@Override
	public ExportInfo getExportInfo() {
		if (stages != null && stages.size() > 0) {
			ExportInfo videoExportInfo = null;
			if (!"VideoStage".equals(stages.getFirst().stageName)) {
				for (int i = 0; i < stages.size(); i++) {
					AbstractStage stage = stages.get(i);
					if ("VideoStage".equals(stage.stageName)) {
						videoExportInfo = stage.getExportInfo();
						break;
					}
				}
			}
			ExportInfo firstStageExportInfo = stages.getFirst().getExportInfo();
			if (videoExportInfo == null) {
				videoExportInfo = firstStageExportInfo;
			} else {
				videoExportInfo.videoOutputWidth = firstStageExportInfo.videoOutputWidth;
				videoExportInfo.videoOutputHeight = firstStageExportInfo.videoOutputHeight;
				videoExportInfo.frameRate = firstStageExportInfo.frameRate;
			}
			return videoExportInfo;
		}
		return new ExportInfo();
	}

	@Override
	public JSONObject getInputJson() {
		return inputJson;
	}

	@Override
	public long getLength() {
		return length;
	}
	
	public LinkedList<MusicStage> getMusicStages() {
		return musicStages;
	}

	@Override
	public RenderContext getRenderContext() {
		return renderContext;
	}

	@Override
	public IStage getStage(String stageId, int mode) {
		if (mode == 0) {
			return stageMap.get(stageId);
		}
		return null;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public String getType() {
		return timelineType;
	}

	/**
	 * Loads textures for images and texts that have none yet, or only a non-positive id, and
	 * stores them in the context. It uses GLES20, so it must run on the GL thread.
	 */
	@Override
	public void loadResource() throws Exception {
		for (Map.Entry<String, ResourceInfo> entry : imageResources.entrySet()) {
			String key = entry.getKey();
			ResourceInfo image = entry.getValue();
			if (key.startsWith("#")) {
				image = ResourceManager.getInstance().getImageResource(key);
			}
			if (image != null) {
				TextureBundle bundle = renderContext.getTexture("image", image.id);
				if (bundle == null || bundle.textureId <= 0) {
					bundle = TextureBundleUtil.loadTexture(image.path, GLES20.GL_TEXTURE0);
					contextHelper.setTexture(renderContext, "image", image.id, bundle);
				}
			}
		}

		for (Map.Entry<String, TextInfo> entry : textResources.entrySet()) {
			String key = entry.getKey();
			TextInfo text = ResourceManager.getInstance().getTextResource(key);
			TextureBundle bundle = renderContext.getTexture("text", text.id);
			
			if (bundle == null || bundle.textureId <= 0) {
				bundle = TextureBundleUtil.loadFontTexture(text.content, text.size, text.argb);
				contextHelper.setTexture(renderContext, "text", text.id, bundle);
			}
		}
	}

	@Override
	public boolean needLoadResource() {
		for (Map.Entry<String, ResourceInfo> entry : imageResources.entrySet()) {
			String key = entry.getKey();
			ResourceInfo image = entry.getValue();
			if (key.startsWith("#")) {
				image = ResourceManager.getInstance().getImageResource(key);
			}
			if (image != null) {
				TextureBundle bundle = renderContext.getTexture("image", image.id);
				if (bundle == null || bundle.textureId <= 0) {
					return true;
				}
			}
		}

		for (Map.Entry<String, TextInfo> entry : textResources.entrySet()) {
			String key = entry.getKey();
			TextInfo text = ResourceManager.getInstance().getTextResource(key);
			TextureBundle bundle = renderContext.getTexture("text", text.id);
			
			if (bundle == null || bundle.textureId <= 0) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void parseJson(JSONObject inputJson, String hash) throws Exception {
		int last = state;
		acquireLock(0);
		try {
			checkState("Json必须在没有任何操作之前才能进行解析", 0);
			state = 1;
			this.inputJson = inputJson;
			checkVersion(inputJson);
			parseResources(inputJson);
			parseTimelineType(inputJson);
			parseActions(inputJson);
		} catch (Exception exception) {
			state = last;
			unlock();
			throw exception;
		}
		state = 2;
		unlock();
		sendMessageObject(0, hash);
	}

	@Override
	public void prepare() throws Exception {
		int last = state;
		acquireLock(16);
		try {
			checkState("视频准备必须在完全停止状态下才可以执行", 2, 19);
			state = 3;
		} catch (Exception exception) {
			state = last;
			unlock();
			throw exception;
		}
		state = 16;
		unlock();
		sendState(16);
	}

	@Override
	public void refreshAdaptiveTimestamp() {
		if ("adaptive".equals(timelineType)) {
			contextHelper.setTimestamp(renderContext,
					renderContext.getNextTimestamp());
		}
	}

	@Override
	public void refreshCircularTimestamp(long currentRealTime) {
		if ("circular".equals(timelineType)) {
			long loopingPlaybackTime = currentRealTime - circularStartRealTime;
			contextHelper.setTimestamp(renderContext, loopingPlaybackTime);
		}
	}

	@Override
	public void release() {
		releaseTextures();
		releaseStages();
		releaseActions();
	}

	/**
	 * Renders one frame. resultCode is 1 for a rendered frame, 2 when nothing was rendered because
	 * playback is not running, and 3 when a non-circular timeline has just finished.
	 */
	@Override
	public RenderResult render() {

		// State 19 while render() is being called means a stop was requested during playback. The
		// reset and the stopped message happen here, on the render thread.
		if (state == 19) {
			stopClear();
			renderResult.resultCode = 2;
			return renderResult;
		} else if (state != 17) {
			renderResult.resultCode = 2;
			return renderResult;
		}

		// Momentary timelines have length 0, so they are exempt from the end check and render on
		// every call.
		if (!hasRemainingDuration() && !"momentary".equals(timelineType)) {
			if (!"circular".equals(timelineType)) {
				// Reaching the end of an adaptive timeline counts as a stop. The finished message
				// 22 is posted instead of the stopped message 21.
				state = 19;
				renderResult.resultCode = 3;
				resetPlayback();
				sendState(22);
				return renderResult;
			} else {
				// Circular wrap: with a cycle length of 10000 and a timestamp of 10040, playback
				// continues at 40 and the real start time moves forward by 10000. resetPlayback drops
				// every active stage and action and marks events for rebuild, so the new cycle
				// activates them again from its start.
				long currentRealTime = renderContext.getTimestamp();
				long loopingPlaybackTime = currentRealTime - cycleLength;
				circularStartRealTime += cycleLength;
				resetPlayback();
				contextHelper.setTimestamp(renderContext, loopingPlaybackTime);
			}
		}

		// 构建更新事件集合
		rebuildEvents();
		// 更新VideoStage
		updateVideoStages();
		// 更新并渲染MusicStages
		if (renderMusic) {
			// Music events are handled after video stages and before actions. updateMusicStages
			// may schedule a new cycle for a music stage that has ended.
			updateMusicActive();
			updateMusicStages();
		}
		// 更新Actions
		updateActiveActions();
		// 更新音乐dirty
		if (renderMusic) {
			clearMusicDirty();
		}
		// 更新Timestamp
		updateTimestamp();
		// 重置画面大小，如果需要
		applyOutputSize();
		// 初始化画面大小
		initOutputSizeFromTexture();
		// 渲染Stages
		renderStages();
		// 渲染Actions
		renderActions();
		// 渲染Music
		if (renderMusic) {
			renderMusic();
		}
		// 通知外层渲染已完成，在Timeline播放中，这里实际广播的是已渲染完成事件，这里不是真正的展示事件
		renderResult.frameSegments = frameSegments;
		renderResult.renderContext = renderContext;
		// The same RenderResult is returned every frame, so its segments stay valid only until
		// afterRender.
		renderResult.resultCode = 1;
		// Posts a rendering notice (19) to the main looper after each frame. It means rendering
		// has finished, not that the frame has been displayed.
		handler.sendEmptyMessage(19);
		return renderResult;
	}

	@Override
	public void renderPause() throws Exception {
		acquireLock(18);
		try {
			checkState("视频暂停必须在播放的状态下才可以执行", 17);
		} catch (Exception exception) {
			unlock();
			throw exception;
		}
		pauseStages();
		state = 18;
		unlock();
		sendState(18);
	}

	@Override
	public void renderResume() throws Exception {
		acquireLock(20);
		try {
			checkState("视频暂停必须在暂停的状态下才可以执行", 18);
		} catch (Exception exception) {
			unlock();
			throw exception;
		}
		resumedRender();
		state = 17;
		unlock();
		sendState(20);
	}

	@Override
	public void renderStart() throws Exception {
		acquireLock(17);
		try {
			checkState("视频播放必须在已准备完成的状态下才可以执行", 16);
		} catch (Exception exception) {
			unlock();
			throw exception;
		}

		state = 17;
		unlock();
		sendState(17);
	}

	@Override
	public void renderStop() throws Exception {
		acquireLock(21);
		try {
			checkState("视频停止播放必须在正在播放、暂停、准备的状态下才可以执行",
					16, 17,
					18, 19);
			if (state == 17) {
				state = 19;
			} else {
				stopClear();
				state = 19;
			}
		} catch (Exception exception) {
			unlock();
			throw exception;
		}
		unlock();
	}

	/**
	 * Counterpart of pauseStages, applied to active video and music stages only.
	 */
	public void resumedRender() {
		for (int i = 0; i < activeStages.size(); i++) {
			activeStages.get(i).resumedRender();
		}
		for (int i = 0; i < activeMusicStages.size(); i++) {
			activeMusicStages.get(i).resumedRender();
		}
	}

	@Override
	public void setCircularStartRealTime(long startRealTime) {
		if ("circular".equals(timelineType)) {
			this.circularStartRealTime = startRealTime;
		}
	}

	@Override
	public void setExport(boolean export) {
		exporting = export;
	}

	@Override
	public void setInputTextureBundle(String category, String resourceId, TextureBundle textureBundle) {
		contextHelper.setTexture(renderContext, category, resourceId, textureBundle);
	}

	public void setLastRenderTime(long time) {
		// Sets the render duration that event polling and the end-of-timeline check compare
		// against.
		contextHelper.setRenderAbsoluteTime(renderContext, time);
	}

	@Override
	public void setListener(ITimelineListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOutputSize(int width, int height) {
		if (state == 0 && width > 0 && height > 0) {
			outputWidth = width;
			outputHeight = height;
			autoSize = false;
		}
	}

	/**
	 * Should be set before playback. Turning it off leaves any scheduled music events undrained.
	 */
	public void setRenderMusic(boolean renderMusic) {
		this.renderMusic = renderMusic;
	}

	@Override
	public void stopClear() {
		resetPlayback();
		sendState(21);
	}

	/**
	 * Schedules an add at the stage's start and a remove at its end. A start of 2000 with length
	 * 3000 adds at 2000 and removes at 5000. Stages with a negative start or no length are never
	 * activated.
	 */
	private void addStageEvents(AbstractStage stage) {
		if (stage.absoluteStartPoint >= 0 && stage.absoluteLength > 0) {
			TimelineOperation operation = new TimelineOperation();
			operation.id = stage.stageId;
			operation.timestamp = stage.absoluteStartPoint;
			operation.operation = 1;
			TimelineOperation.insertSorted(operation, stageEvents);

			operation = new TimelineOperation();
			operation.id = stage.stageId;
			operation.timestamp = stage.absoluteStartPoint
					+ stage.absoluteLength;
			operation.operation = 2;
			TimelineOperation.insertSorted(operation, stageEvents);
		}
	}

	/**
	 * Same scheduling as for stages, but into actionEvents, keyed by action id.
	 */
	private void addActionEvents(BaseAction action) {
		if (action.getAbsoluteStartPoint() >= 0
				&& action.getAbsoluteLength() > 0) {
			TimelineOperation operation = new TimelineOperation();
			operation.id = action.getActionId();
			operation.timestamp = action.getAbsoluteStartPoint();
			operation.operation = 1;
			TimelineOperation.insertSorted(operation, actionEvents);

			operation = new TimelineOperation();
			operation.id = action.getActionId();
			operation.timestamp = action.getAbsoluteStartPoint()
					+ action.getAbsoluteLength();
			operation.operation = 2;
			TimelineOperation.insertSorted(operation, actionEvents);
		}
	}

	/**
	 * The stop is placed one music cycle after the given start, using the stage's cycleLength
	 * rather than its absolute length. A start of 0 with cycleLength 30000 stops at 30000.
	 */
	private void addMusicEvents(AbstractStage stage, long startTimestamp) {
		if (stage.absoluteStartPoint >= 0 && stage.absoluteLength > 0) {
			addMusicStartEvent(stage, startTimestamp);
			long stopTimeStamp = startTimestamp + stage.cycleLength;
			TimelineOperation operation = new TimelineOperation();
			operation.id = stage.stageId;
			operation.timestamp = stopTimeStamp;
			operation.operation = 2;
			TimelineOperation.insertSorted(operation, musicEvents);
		}
	}

	/**
	 * Start events share the sorted music event list with the stop events added by addMusicEvents.
	 */
	private void addMusicStartEvent(AbstractStage stage, long startTimeStamp) {
		TimelineOperation operation = new TimelineOperation();
		operation.id = stage.stageId;
		operation.timestamp = startTimeStamp;
		operation.operation = 1;
		TimelineOperation.insertSorted(operation, musicEvents);
	}

	private void clearMusicDirty() {
		if (musicDirty) {
			musicDirty = false;
		}
	}

	/**
	 * Takes the lock only if it is free (-1). Otherwise it throws. The message names the holding
	 * method from stateNames, or gives a generic busy message if the lock was freed in between.
	 */
	private void acquireLock(int code) throws Exception {
		if (!busyCode.compareAndSet(-1, code)) {
			int currentCode = busyCode.get();
			if (currentCode < 0) {
				throw new CodeMessageException(
						196879, "Timeline正忙，请稍后重试");
			} else {
				throw new CodeMessageException(
						196879,
						"Timeline正在执行：" + stateNames.get(currentCode) + "方法，请稍后重试");
			}
		}
	}

	/**
	 * Passes if the current state matches any of the allowed values. With none matching, it throws
	 * and reports the state it found.
	 */
	private void checkState(String errorMsg, int... ints) throws Exception {
		int count = 0;
		for (int i : ints) {
			if (i == state) {
				count++;
			}
		}
		if (count <= 0) {
			throw new CodeMessageException(
					196880,
					errorMsg + "\n状态值不符合条件，当前状态值：" + state);
		}
	}

	private boolean hasRemainingDuration() {
		// True while the render duration is below length. With length 10000, a duration of 9960
		// remains playable and 10000 does not.
		return renderContext.getRenderAbsoluteDur() < length;
	}

	/**
	 * Only the first call after each reset takes effect. Within a frame, explicit size comes
	 * first, then the input texture in auto mode, then the first stage's texture.
	 */
	private void initOutputSize(int width, int height) {
			if (sizePending) {
				contextHelper.setOutputWidth(renderContext, width);
				contextHelper.setOutputHeight(renderContext, height);
				sizePending = false;
			}
	}

	/**
	 * Sets the action's length and then its start relative to a reference span. For a span at 1000
	 * of length 4000: a 50% length gives 2000, and a 25% start from the end gives 1000 + 4000 ×
	 * 0.75 = 4000. A non-percentage start of 500 from the end gives 1000 + 3500 = 4500.
	 */
	private void layoutAction(long startPoint, long length, BaseAction action) {
		if (action.isLengthPercentage()) {
			action.setAbsoluteLength((long) ((length
					* action.getLength() / 100.0)));
		} else {
			action.setAbsoluteLength((long) action.getLength());
		}
		if (action.isStartPointPercentage()) {
			action.setAbsoluteStartPoint(startPoint
					+ (long) (length * (action.isFromEnd() ? 1.0
							- (action.getStartPoint() / 100.0) : (action
							.getStartPoint() / 100.0))));
		} else {
			action.setAbsoluteStartPoint(startPoint
					+ (long) (action.isFromEnd() ? length
							- action.getStartPoint() : action.getStartPoint()));
		}
	}

	/**
	 * Works like layoutAction, but keeps a length the stage already has and computes one only when
	 * absoluteLength is 0. Percentages are taken of the reference length, and from_end measures
	 * back from the reference's end.
	 */
	private void layoutStage(long startPoint, long length, AbstractStage stage) {
		if (stage.absoluteLength == 0) {
			if (stage.isLengthPercentage) {
				stage.setAbsoluteLength((long) ((length * stage.length / 100.0)));
			} else {
				stage.setAbsoluteLength((long) stage.length);
			}
		}

		if (stage.isStartPointPercentage) {
			stage.setAbsoluteStartPoint(startPoint
					+ (long) (length * (stage.fromEnd ? 1.0 - (stage.startPoint / 100.0) : (stage.startPoint / 100.0))));
		} else {
			stage.setAbsoluteStartPoint(startPoint
					+ (long) (stage.fromEnd ? length - stage.startPoint : stage.startPoint));
		}
	}

	/**
	 * Requires a "resource" object. Its four arrays are optional. Entries are added to the local
	 * maps without clearing earlier ones. Video, image and audio entries with "#" ids stay local,
	 * while every text entry is registered with ResourceManager.
	 */
	private void parseResources(JSONObject inputJson) throws Exception {

		JSONObject resourceJson = inputJson.getJSONObject("resource");
		JSONArray videoArray = JsonUtil.getParameterFromJson(resourceJson, "video", new JSONArray());
		if (videoArray == null) {
			videoArray = new JSONArray();
		}
		for (int i = 0; i < videoArray.length(); i++) {
			JSONObject resourceObject = videoArray.getJSONObject(i);
			ResourceInfo info = new ResourceInfo(resourceObject);
			videoResources.put(info.id, info);
			if (!info.id.startsWith("#")) {
				ResourceManager.getInstance().registerVideo(resourceObject);
			}
		}
		JSONArray imageArray = JsonUtil.getParameterFromJson(resourceJson, "image", new JSONArray());
		if (imageArray == null) {
			imageArray = new JSONArray();
		}
		for (int i = 0; i < imageArray.length(); i++) {
			JSONObject resourceObject = imageArray.getJSONObject(i);
			ResourceInfo info = new ResourceInfo(resourceObject);
			imageResources.put(info.id, info);
			if (!info.id.startsWith("#")) {
				ResourceManager.getInstance().registerImage(resourceObject);
			}
		}
		JSONArray textArray = JsonUtil.getParameterFromJson(resourceJson, "text", new JSONArray());
		if (textArray == null) {
			textArray = new JSONArray();
		}
		for (int i = 0; i < textArray.length(); i++) {
			JSONObject resourceObject = textArray.getJSONObject(i);
			TextInfo text = new TextInfo(resourceObject);
			textResources.put(text.id, text);
			ResourceManager.getInstance().registerText(resourceObject);
		}
		JSONArray audioArray = JsonUtil.getParameterFromJson(resourceJson, "audio", new JSONArray());
		if (audioArray == null) {
			audioArray = new JSONArray();
		}
		for (int i = 0; i < audioArray.length(); i++) {
			JSONObject resourceObject = audioArray.getJSONObject(i);
			ResourceInfo info = new ResourceInfo(resourceObject);
			audioResources.put(info.id, info);
			if (!info.id.startsWith("#")) {
				ResourceManager.getInstance().registerAudio(resourceObject);
			}
		}
	}

	/**
	 * Runs only when flagged. It rebuilds stage and action events from the parsed layout, plus
	 * music events when music is enabled. Music stages start at their absolute start point and
	 * stop one cycle later.
	 */
	private void rebuildEvents() {
		if (needsRebuild) {
			stageEvents.clear();
			musicEvents.clear();
			for (int i = 0; i < stages.size(); i++) {
				addStageEvents(stages.get(i));
			}
			if (renderMusic) {
				for (int i = 0; i < musicStages.size(); i++) {
					MusicStage stage = musicStages.get(i);
					addMusicEvents(stage, stage.absoluteStartPoint);
				}
			}
			actionEvents.clear();
			for (int i = 0; i < actions.size(); i++) {
				addActionEvents(actions.get(i));
			}

			needsRebuild = false;
		}
	}

	/**
	 * Sends a code with a payload, such as the hash for the parsed message 0, to the main-looper
	 * handler.
	 */
	private void sendMessageObject(int state, Object obj) {
		Message message = Message.obtain();
		message.what = state;
		message.obj = obj;
		handler.sendMessage(message);
	}

	/**
	 * Sends a code-only message. The handler turns each code into the matching listener callback.
	 */
	private void sendState(int state) {
		handler.sendEmptyMessage(state);
	}

	/**
	 * Same drain loop as updateVideoStages, applied to music events and activeMusicStages.
	 */
	private void updateMusicActive() {
		TimelineOperation operation = TimelineOperation.pollDueOperation(renderContext.getRenderAbsoluteDur(), musicEvents);
		while (operation != null) {
			switch (operation.operation) {
			case 1: // add
				AbstractStage stage = musicStageMap.get(operation.id);
				activeMusicStages.add(stage);
				if (stage == null) {
					return;
				}
				stage.onAdded(renderContext);
				break;
			case 2: // remove
				for (int i = 0; i < activeMusicStages.size(); i++) {
					stage = activeMusicStages.get(i);
					if (stage.stageId.equals(operation.id)) {
						stage.onRemoved(renderContext);
						activeMusicStages.remove(stage);
						break;
					}
				}
				break;
			}
			operation = TimelineOperation.pollDueOperation(renderContext.getRenderAbsoluteDur(), musicEvents);
		}
	}

	/**
	 * Schedules another cycle for each inactive music stage once the render duration is past both
	 * its audio start offset and one cycle. With cycleLength 30000, a stage removed at 30040 gets
	 * an add at 30040 and a remove at 60040, picked up by the next updateMusicActive.
	 */
	private void updateMusicStages() {
		for (int i = 0; i < musicStages.size(); i++) {
			MusicStage stage = musicStages.get(i);
			if (!activeMusicStages.contains(stage)) {
				long t = renderContext.getRenderAbsoluteDur();
				if (stage.audioStartOffset < t && t > stage.cycleLength) {
					addMusicEvents(stage, t);
				}
			}
		}
	}

	/**
	 * Drains every stage event that pollDueOperation releases for the current duration. Adds
	 * activate the stage and removes deactivate it, then the active list is re-sorted by index.
	 */
	private void updateVideoStages() {
		TimelineOperation operation = TimelineOperation.pollDueOperation(renderContext.getRenderAbsoluteDur(),
				stageEvents);
		while (operation != null) {
			switch (operation.operation) {
			case 1: // add
				AbstractStage stage = stageMap.get(operation.id);
				activeStages.add(stage);
				if (stage == null) {
					return;
				}
				stage.onAdded(renderContext);
				break;

			case 2: // remove
				for (int i = 0; i < activeStages.size(); i++) {
					stage = activeStages.get(i);
					if (stage.stageId.equals(operation.id)) {
						stage.onRemoved(renderContext);
						activeStages.remove(stage);
						break;
					}
				}
				break;
			}
			operation = TimelineOperation.pollDueOperation(renderContext.getRenderAbsoluteDur(), stageEvents);
		}

		if (activeStages.size() > 1) {
			Collections.sort(activeStages, stageComparator);
		}
	}

	/**
	 * Orders action holders by the index they were given in video_actions, ascending.
	 */
	private static class ActionIndexComparator implements Comparator {

		public int compareIndex(FboHolder first, FboHolder second) {
			return first.action.getIndex() - second.action.getIndex();
		}

		@Override
		public int compare(Object first, Object second) {
			return compareIndex((FboHolder) first, (FboHolder) second);
		}

	}

	/**
	 * Registry generator that builds a new Timeline and ignores its arguments. Static method calls
	 * through it always return null.
	 */
	public static class TimelineGenerator implements EntityGeneratorProtocol.EntityGenerator {
		@Override
		public <ENTITY> ENTITY generateEntity(Object[] args) throws Exception {
			return (ENTITY) (new Timeline());
		}

		@Override
		public <RESULT> RESULT invokeStaticMethod(String methodName,
				Object[] args) throws Exception {
			return null;
		}
	}

	/**
	 * Orders stages by their position in the stages array, ascending.
	 */
	private static class StageIndexComparator implements Comparator {

		public int compareIndex(AbstractStage first, AbstractStage second) {
			return first.index - second.index;
		}

		@Override
		public int compare(Object first, Object second) {
			return compareIndex((AbstractStage) first, (AbstractStage) second);
		}

	}

	/**
	 * Delivers lifecycle and rendering messages on the main looper. It does nothing if the
	 * handler's reference no longer yields a timeline or no listener is set. Each message code
	 * maps to one listener callback, and unknown codes are ignored.
	 */
	private static class TimelineHandler extends MemorySafetyHandler<Timeline> {

		public TimelineHandler(Timeline timeline, Looper loop) {
			super(timeline, loop);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Timeline timeline = mOperatedEntityReference.get();
			if (timeline == null) {
				return;
			}
			if (timeline.listener == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				// Only message 0 carries a payload: the hash passed to parseJson.
				String hash = (String) msg.obj;
				timeline.listener.onJsonParsed(hash);
				break;
			case 16:
				timeline.listener.onPrepared(timeline.renderContext);
				break;
			case 17:
				timeline.listener.onStarted(timeline.renderContext);
				break;
			case 18:
				timeline.listener.onPaused(timeline.renderContext);
				break;
			case 20:
				timeline.listener.onResumed(timeline.renderContext);
				break;
			case 21:
				timeline.listener.onStopped(timeline.renderContext);
				break;
			case 22:
				timeline.listener.onFinished(timeline.renderContext);
				break;
			case 19:
				timeline.listener.onRendering(timeline.renderContext);
				break;
			}
		}
	}
}
