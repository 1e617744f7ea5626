/*
 * Builds the disc menu on a BdjContext: createScreen makes a bare context, createPreview picks the
 * first-play splash image from context.version, and buildMenu fills the context with toggles, a
 * title list, a sprite list and every menu and submenu sprite. buildMenu reads nearly all button
 * frames out of one ResourceArchive and registers each sprite with SpriteList.addSprite, whose
 * call order fixes the index numbers that later navigation arguments refer to. The main bar and
 * the pop-up bar each get their own copy of every submenu, and each copy shares a SceneStack and a
 * background frame with its partner. After loading, buildMenu resets every sprite, makes the movie
 * button the active scene, waits out the rest of the splash delay and then starts the
 * remote-control service, so it expects createPreview's splash time to have started before it is
 * called.
 */
package app.level;

import app.remote.TouchService;
import app.ui.style.SpriteStyle;
import app.state.Toggle;
import app.state.ToggleRegistry;
import java.io.File;

public final class MenuBuilder {
	
	/**
	 * Lives only while buildMenu runs: it is created there, read for every byte-backed frame, and
	 * set back to null before the sprites are reset.
	 */
	private ResourceArchive loader = null;

	private String cachedPath;
	private String menuPath;
	private String layoutPath;
	private String playlistPath;
	private String soundPath;
	/**
	 * Filled in the constructor from the registry's getInstance; buildMenu creates its toggles
	 * through the static ToggleRegistry.create instead of through this field.
	 */
	private ToggleRegistry player = null;
	/**
	 * Resolved once, when the class loads, from the BD-J virtual file system root property plus
	 * BDMV/JAR/00000. If the property is unset, string concatenation puts the text null at the
	 * start of the path.
	 */
	public final static String jarDir = System.getProperty("bluray.vfs.root")
			+ File.separator + "BDMV" + File.separator + "JAR" + File.separator + "00000";
	/**
	 * Both first-play paths are fixed in the constructor under jarDir, and createPreview chooses
	 * between them.
	 */
	private final String firstPlayNbiPath;
	private final String firstPlayPngPath;
	private static String bannerPath;
	private static String thumbPath;
	private static String iconPath;

	private int currentIndex = 0;

	/**
	 * Compared with 0 at the end of buildMenu to choose the flag passed to the controller's
	 * setActive.
	 */
	private int focusIndex = 1;


	/**
	 * Resolves the two first-play image paths and looks up the toggle registry. No archive is
	 * opened until buildMenu runs.
	 */
	public MenuBuilder() {
		new StringBuffer().append(jarDir).append(File.separator).append("main.");
		firstPlayNbiPath = jarDir + File.separator + "firstplay.nbi";
		firstPlayPngPath = jarDir + File.separator + "firstplay.png";
		player = ToggleRegistry.getInstance();
	}

	/**
	 * Returns a fresh BdjContext with minorVersion 1920, majorVersion 1080 and pressed 0. Neither
	 * argument affects the result, so every call gives an equal starting context.
	 */
	public final BdjContext createScreen(int frameUpdates, int width) {
		BdjContext gc = new BdjContext();
		gc.minorVersion = 1920;
		gc.majorVersion = 1080;
		gc.pressed = 0;
		return gc;
	}

	/**
	 * Chooses the splash image by exact string match on context.version: "1.0.0" selects the PNG
	 * file, while "1.1.0" and any other value select the NBI file. A null version also selects the
	 * NBI file, because equals on the literal returns false for null. Every branch uses the same
	 * size, and the fourth argument is width times height, for example 562 × 348 = 195576, the
	 * same rule the sprite constructors follow.
	 */
	public final ImageTask createPreview(BdjContext context) {
		if ("1.0.0".equals(context.version))
			return new ImageTask(firstPlayPngPath, 562, 348, 195576, 3000);
		else if ("1.1.0".equals(context.version))
			return new ImageTask(firstPlayNbiPath, 562, 348, 195576, 3000);
		else
			return new ImageTask(firstPlayNbiPath, 562, 348, 195576, 3000);

	}

	/**
	 * Needs context.graphics to exist before it runs, because every panel style is added to it,
	 * and needs a non-null splashFrames, because its delay is read at the end. startTime must be a
	 * System.currentTimeMillis value taken when the splash began. The method returns normally only
	 * after the remote-control step succeeds; otherwise it throws IllegalStateException after all
	 * sprites are already built.
	 */
	public final void buildMenu(BdjContext context, long startTime, ImageTask splashFrames) {
		
		// Three toggles, all created with 0. The middle one gets an empty label, and the array
		// size must stay at 3 because indices 0 to 2 are written directly.
		context.regions = new Toggle[3]; 
		context.regions[0] = ToggleRegistry.create(0);
		context.regions[0].label = "Condition Executed";
		context.regions[1] = ToggleRegistry.create(0);
		context.regions[1].label = "";
		context.regions[2] = ToggleRegistry.create(0);
		context.regions[2].label = "Sound Button";
		// The title list holds a back-reference to the context, set right after construction and
		// before its buffers are attached.
		context.titleList = new TitleList(1);
		context.titleList.context = context;
		
		// The listener wraps the context, and the buffer set built on it is handed to the title
		// list once every array is filled.
		StageListener listener = new StageListener(context);
		MeshBuffers spt = new MeshBuffers(listener);
		// weights is laid out as 5 rows of 8 entries, where row r occupies indices 8r to 8r+7.
		// Each row is written right after the matching indices[r] is set to 1.
		spt.weights = new int[40];
		spt.indices = new int[5];
		spt.offsets = new int[5];
		// Rows 0 and 1 have 1 at both ends and 0 in between, so weights[0] and weights[7] are 1
		// while weights[1] to weights[6] are 0.
		spt.indices[0] = 1;
		spt.weights[0] = 1;
		spt.weights[1] = 0;
		spt.weights[2] = 0;
		spt.weights[3] = 0;
		spt.weights[4] = 0;
		spt.weights[5] = 0;
		spt.weights[6] = 0;
		spt.weights[7] = 1;
		spt.indices[1] = 1;
		spt.weights[8] = 1;
		spt.weights[9] = 0;
		spt.weights[10] = 0;
		spt.weights[11] = 0;
		spt.weights[12] = 0;
		spt.weights[13] = 0;
		spt.weights[14] = 0;
		spt.weights[15] = 1;
		// Rows 2, 3 and 4 are all 1, so weights[16] to weights[39] end up as 1.
		spt.indices[2] = 1;
		spt.weights[16] = 1;
		spt.weights[17] = 1;
		spt.weights[18] = 1;
		spt.weights[19] = 1;
		spt.weights[20] = 1;
		spt.weights[21] = 1;
		spt.weights[22] = 1;
		spt.weights[23] = 1;
		spt.indices[3] = 1;
		spt.weights[24] = 1;
		spt.weights[25] = 1;
		spt.weights[26] = 1;
		spt.weights[27] = 1;
		spt.weights[28] = 1;
		spt.weights[29] = 1;
		spt.weights[30] = 1;
		spt.weights[31] = 1;
		spt.indices[4] = 1;
		spt.weights[32] = 1;
		spt.weights[33] = 1;
		spt.weights[34] = 1;
		spt.weights[35] = 1;
		spt.weights[36] = 1;
		spt.weights[37] = 1;
		spt.weights[38] = 1;
		spt.weights[39] = 1;
		// Only the first of the five offsets is 1; the others stay 0.
		spt.offsets[0] = 1;
		spt.offsets[1] = 0;
		spt.offsets[2] = 0;
		spt.offsets[3] = 0;
		spt.offsets[4] = 0;
		context.titleList.setBuffers(spt);
		// The context is marked not ready before the sprite list is attached and filled.
		context.ready = false;
		// Capacity 73 against the 72 addSprite calls below, which take indices 0 to 71 in call
		// order. Adding more sprites beyond one more needs a larger value here.
		SpriteList era = new SpriteList(73);
		context.sceneList = era;
		// initScenes runs after sceneList is assigned, so the new sprite list is already on the
		// context when it executes.
		context.initScenes(20);
      
		// The archive is sized at 5 × 1024 × 1024 = 5242880 bytes, and every addFrameFromBytes
		// call below reads from its data array.
		loader = new ResourceArchive(5242880);
		// Both strings are read from the loader before the first loadArchive call. Moving these
		// two lines after that call changes the loader state they see.
		context.vfsRoot = loader.getString("Playlist.xml");
		context.bdPath = loader.getString("Layout.xml");
		// This first loadArchive call has to come before any getEntry lookup below, because every
		// button frame is taken from loader.data by entry.
		loader.loadArchive(context);
		
		// main menu bar
		SceneStack base5 = new SceneStack(2);
		Sprite menuGraphics;
		// The bar is 1478 × 76 = 112328 pixels and spans x 151 to 1629; its six buttons tile that
		// span. It becomes sprite index 0.
		menuGraphics = new Sprite(151, 1080, 1478, 76, 112328, 1, 1, context, base5);
		menuGraphics.dirty = true;
		// Six child slots: five navigable buttons plus the LED button, filled in order 0 to 5
		// below.
		menuGraphics.children = new Sprite[6];
		// All five link arguments are -1 here, so the panel itself takes part in no navigation.
		era.addSprite(menuGraphics, -1, -1, -1, -1, -1);
		
		// The same style object is stored on the sprite and in context.graphics. Each panel below
		// repeats this pairing.
		SpriteStyle menuStyle = menuGraphics.normalStyle = new SpriteStyle(context, 400, menuGraphics, 151, 916, 1);
		context.graphics.add(menuStyle);
		
		// Index 1 in addSprite order. Frames go in the order normal, selected, activated, and the
		// other main-bar buttons follow the same order.
		SceneIntroB left = new SceneIntroB(151, 1080, 328, 76, 24928, 1, 3, context);
		left.neighbor = menuGraphics;
		left.addFrameFromBytes(loader.data, loader.getEntry("MM_movie_normal.nbi"), null);
		left.addFrameFromBytes(loader.data, loader.getEntry("MM_movie_selected.nbi"), null);
		left.addFrameFromBytes(loader.data, loader.getEntry("MM_movie_activated.nbi"), null);
		
		// The third and fourth arguments link to the previous and next button: 5 is acA and 2 is
		// chapters. Together with the next four buttons this forms the ring 1, 2, 3, 4, 5, 1.
		era.addSprite(left, -1, -1, 5, 2, -1);
		menuGraphics.children[0] = left;
		
		SceneSetupC chapters = new SceneSetupC(475, 1080, 328, 76, 24928, 1, 3, context);
		chapters.neighbor = menuGraphics;
		chapters.addFrameFromBytes(loader.data, loader.getEntry("MM_ChptrSMbutton_normal.nbi"), null);
		chapters.addFrameFromBytes(loader.data, loader.getEntry("MM_ChptrSMbutton_selected.nbi"), null);
		chapters.addFrameFromBytes(loader.data, loader.getEntry("MM_ChptrSMbutton_activated.nbi"), null);
		
		// Index 2, between left (1) and setup (3). The chapter-1 buttons on both main-bar chapter
		// pages point back here.
		era.addSprite(chapters, -1, -1, 1, 3, -1);
		menuGraphics.children[1] = chapters;
		
		SceneListA setup = new SceneListA(800, 1080, 328, 76, 24928, 1, 3, context);
		setup.neighbor = menuGraphics;
		setup.addFrameFromBytes(loader.data, loader.getEntry("MM_StngSMbutton_normal.nbi"), null);
		setup.addFrameFromBytes(loader.data, loader.getEntry("MM_StngSMbutton_selected.nbi"), null);
		setup.addFrameFromBytes(loader.data, loader.getEntry("MM_StngSMbutton_activated.nbi"), null);
		
		// Index 3. audio3 in the settings submenu links forward to this index.
		era.addSprite(setup, -1, -1, 2, 4, -1);
		menuGraphics.children[2] = setup;
		
		SceneListB extras = new SceneListB(1125, 1080, 328, 76, 24928, 1, 3, context);
		extras.neighbor = menuGraphics;
		extras.addFrameFromBytes(loader.data, loader.getEntry("MM_FtrsSMbutton_normal.nbi"), null);
		extras.addFrameFromBytes(loader.data, loader.getEntry("MM_FtrsSMbutton_selected.nbi"), null);
		extras.addFrameFromBytes(loader.data, loader.getEntry("MM_FtrsSMbutton_activated.nbi"), null);
		
		// Index 4. The trailer button in the features submenu links forward to this index.
		era.addSprite(extras, -1, -1, 3, 5, -1);
		menuGraphics.children[3] = extras;
		
		SceneSetupA acA = new SceneSetupA(1491, 1080, 87, 76, 6612, 1, 3, context);
		acA.neighbor = menuGraphics;
		acA.addFrameFromBytes(loader.data, loader.getEntry("MM_audio_normal.nbi"), null);
		acA.addFrameFromBytes(loader.data, loader.getEntry("MM_audio_selected.nbi"), null);
		acA.addFrameFromBytes(loader.data, loader.getEntry("MM_audio_activated.nbi"), null);
		
		// Index 5, whose next link 1 closes the ring back to left.
		era.addSprite(acA, -1, -1, 4, 1, -1);
		menuGraphics.children[4] = acA;
		
		// Sits at x 1578 = 1491 + 87, directly after acA, and ends at 1578 + 51 = 1629, the bar's
		// right edge. Its frames go in the order activated, selected, normal, the reverse of the
		// other bar buttons.
		MainLedButton buttonA = new MainLedButton(1578, 1080, 51, 76, 3876, 1, 3, context);
		buttonA.neighbor = menuGraphics;
		buttonA.addFrameFromBytes(loader.data, loader.getEntry("MM_led_activated.nbi"), null);
		buttonA.addFrameFromBytes(loader.data, loader.getEntry("MM_led_selected.nbi"), null);
		buttonA.addFrameFromBytes(loader.data, loader.getEntry("MM_led_normal.nbi"), null);
		
		// Index 6 has no links, and no other call in this method links to 6, so navigation never
		// lands on this button.
		era.addSprite(buttonA, -1, -1, -1, -1, -1);
		menuGraphics.children[5] = buttonA;
		
		// pop-up menu bar
		Sprite popupGraphics = new Sprite(151, 1080, 1478, 76, 112328, 1, 1, context, base5);
		// Same position, size and stack as the main bar, at index 7; this pop-up copy is told
		// apart later only by its reset flags.
		popupGraphics.dirty = true;
		popupGraphics.children = new Sprite[6];
		era.addSprite(popupGraphics, -1, -1, -1, -1, -1);
		
		SpriteStyle popupStyle = popupGraphics.normalStyle = new SpriteStyle(context, 400, popupGraphics, 151, 916, 1);
		context.graphics.add(popupStyle);
		
		// Placed 3 px higher than the other bar buttons and 82 px tall, so 328 × 82 = 26896 and
		// its bottom edge lands at 1159 instead of 1156.
		SceneIntro topMenu = new SceneIntro(151, 1080 - 3, 328, 82, 26896, 1, 3, context);
		topMenu.neighbor = popupGraphics;
		
		topMenu.addFrameFromBytes(loader.data, loader.getEntry("PM_TopMenu_normal.nbi"), null);
		topMenu.addFrameFromBytes(loader.data, loader.getEntry("PM_TopMenu_selected.nbi"), null);
		topMenu.addFrameFromBytes(loader.data, loader.getEntry("PM_TopMenu_activated.nbi"), null);
		// topMenu is position 8. Here 12 is acA2 and 9 is buttonC, the same loop as the main bar
		// shifted by 7.
		era.addSprite(topMenu, -1, -1, 12, 9, -1);
		
		popupGraphics.children[0] = topMenu;
		
		// Index 9. The pop-up chapter buttons on both pages use 9 as their second link, so they
		// return here.
		SceneSetupB buttonC = new SceneSetupB(475, 1080, 328, 76, 24928, 1, 3, context);
		buttonC.neighbor = popupGraphics;
		buttonC.addFrameFromBytes(loader.data, loader.getEntry("PM_ChptrSMbutton_normal.nbi"), null);
		buttonC.addFrameFromBytes(loader.data, loader.getEntry("PM_ChptrSMbutton_selected.nbi"), null);
		buttonC.addFrameFromBytes(loader.data, loader.getEntry("PM_ChptrSMbutton_activated.nbi"), null);
		
		era.addSprite(buttonC, -1, -1, 8, 10, -1);
		popupGraphics.children[1] = buttonC;
		
		// Index 10, the target of popupAudio3's second link.
		SceneListC buttonD = new SceneListC(800, 1080, 328, 76, 24928, 1, 3, context);
		buttonD.neighbor = popupGraphics;
		buttonD.addFrameFromBytes(loader.data, loader.getEntry("PM_StngSMbutton_normal.nbi"), null);
		buttonD.addFrameFromBytes(loader.data, loader.getEntry("PM_StngSMbutton_selected.nbi"), null);
		buttonD.addFrameFromBytes(loader.data, loader.getEntry("PM_StngSMbutton_activated.nbi"), null);
		
		era.addSprite(buttonD, -1, -1, 9, 11, -1);
		popupGraphics.children[2] = buttonD;
		
		// Index 11, the target of popupTrailer's second link.
		SceneListD buttonC2 = new SceneListD(1125, 1080, 328, 76, 24928, 1, 3, context);
		buttonC2.neighbor = popupGraphics;
		buttonC2.addFrameFromBytes(loader.data, loader.getEntry("PM_FtrsSMbutton_normal.nbi"), null);
		buttonC2.addFrameFromBytes(loader.data, loader.getEntry("PM_FtrsSMbutton_selected.nbi"), null);
		buttonC2.addFrameFromBytes(loader.data, loader.getEntry("PM_FtrsSMbutton_activated.nbi"), null);
		
		era.addSprite(buttonC2, -1, -1, 10, 12, -1);
		popupGraphics.children[3] = buttonC2;
		
		// Index 12, whose next link 8 closes the pop-up ring back to topMenu.
		SwitchStage acA2 = new SwitchStage(1491, 1080, 87, 76, 6612, 1, 3, context);
		acA2.neighbor = popupGraphics;
		acA2.addFrameFromBytes(loader.data, loader.getEntry("PM_audio_normal.nbi"), null);
		acA2.addFrameFromBytes(loader.data, loader.getEntry("PM_audio_selected.nbi"), null);
		acA2.addFrameFromBytes(loader.data, loader.getEntry("PM_audio_activated.nbi"), null);
		
		era.addSprite(acA2, -1, -1, 11, 8, -1);
		popupGraphics.children[4] = acA2;
		
		// Index 13 has no links, and its frames use the same reversed order as buttonA.
		PopupLedButton buttonB2 = new PopupLedButton(1578, 1080, 51, 76, 3876, 1, 3, context);
		buttonB2.neighbor = popupGraphics;
		buttonB2.addFrameFromBytes(loader.data, loader.getEntry("PM_led_activated.nbi"), null);
		buttonB2.addFrameFromBytes(loader.data, loader.getEntry("PM_led_selected.nbi"), null);
		buttonB2.addFrameFromBytes(loader.data, loader.getEntry("PM_led_normal.nbi"), null);
		
		era.addSprite(buttonB2, -1, -1, -1, -1, -1);
		popupGraphics.children[5] = buttonB2;
		
		// chapter submenu, chapters 1-8
		SceneStack chapterList = new SceneStack(4);
		// Capacity 4 matches the four chapter pages that share this stack: main pages 1 to 8 and 9
		// to 16, and pop-up pages 1 to 8 and 9 to 16. The panel is 1719 × 132 = 226908 pixels and
		// is sprite index 14.
		Sprite chapterGraphics = new Sprite(1920, 743, 1719, 132, 226908, 1, 1, context, chapterList);
		// This is the only background frame read from the archive for the chapter pages. The other
		// three chapter panels reuse it through frames[0], so it must be loaded first.
		chapterGraphics.addFrameFromBytes(loader.data, loader.getEntry("MSM_ChptSet_SubMenuBlockName.nbi"), null);
		chapterGraphics.children = new Sprite[8];
		
		era.addSprite(chapterGraphics, -1, -1, -1, -1, -1);
		// The style targets x 100, y 743, while the sprite itself starts at x 1920.
		SpriteStyle navigator = chapterGraphics.normalStyle = new SpriteStyle(context, 1800, chapterGraphics, 100, 743, 1);
		context.graphics.add(navigator);

		// Index 15. Chapter frames go in the order normal, activated, selected, which differs from
		// the bar buttons. x 1968 plus width 202 gives 2170, and chapter2 starts just after it at
		// 2172.
		ScriptStage19 chapter1 = new ScriptStage19(1968, 744, 202, 109, 22018, 1, 3, context);
		chapter1.neighbor = chapterGraphics;
		chapter1.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter1_normal.nbi"), null);
		chapter1.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter1_activated.nbi"), null);
		chapter1.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter1_selected.nbi"), null);
		
		// The second argument 2 links back to the chapters bar button. The previous link 22 is
		// chapter8 and the next link 16 is chapter2, so stepping back from the first chapter wraps
		// to the last one on this page.
		era.addSprite(chapter1, -1, 2, 22, 16, -1);
		chapterGraphics.children[0] = chapter1;

		ScriptStage24 chapter2 = new ScriptStage24(2172, 744, 201, 109, 21909, 1, 3, context);
		chapter2.neighbor = chapterGraphics;
		chapter2.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter2_normal.nbi"), null);
		chapter2.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter2_activated.nbi"), null);
		chapter2.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter2_selected.nbi"), null);
		
		era.addSprite(chapter2, -1, 2, 15, 17, -1);
		chapterGraphics.children[1] = chapter2;

		ScriptStage23 chapter3 = new ScriptStage23(2374, 744, 201, 109, 21909, 1, 3, context);
		chapter3.neighbor = chapterGraphics;
		chapter3.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter3_normal.nbi"), null);
		chapter3.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter3_activated.nbi"), null);
		chapter3.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter3_selected.nbi"), null);
		
		era.addSprite(chapter3, -1, 2, 16, 18, -1);
		chapterGraphics.children[2] = chapter3;

		ScriptStage22 chapter4 = new ScriptStage22(2578, 744, 202, 109, 22018, 1, 3, context);
		chapter4.neighbor = chapterGraphics;
		chapter4.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter4_normal.nbi"), null);
		chapter4.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter4_activated.nbi"), null);
		chapter4.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter4_selected.nbi"), null);
		
		era.addSprite(chapter4, -1, 2, 17, 19, -1);
		chapterGraphics.children[3] = chapter4;

		ScriptStage20 chapter5 = new ScriptStage20(2782, 744, 202, 109, 22018, 1, 3, context);
		chapter5.neighbor = chapterGraphics;
		chapter5.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter5_normal.nbi"), null);
		chapter5.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter5_activated.nbi"), null);
		chapter5.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter5_selected.nbi"), null);
		
		era.addSprite(chapter5, -1, 2, 18, 20, -1);
		chapterGraphics.children[4] = chapter5;

		ScenePlayB chapter6 = new ScenePlayB(2986, 744, 202, 109, 22018, 1, 3, context);
		chapter6.neighbor = chapterGraphics;
		chapter6.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter6_normal.nbi"), null);
		chapter6.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter6_activated.nbi"), null);
		chapter6.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter6_selected.nbi"), null);
		
		// loadArchive runs a second time here, after chapter6's three frames and before its
		// addSprite. Moving it changes which getEntry reads happen before and after it.
		loader.loadArchive(context);
		era.addSprite(chapter6, -1, 2, 19, 21, -1);
		chapterGraphics.children[5] = chapter6;

		ScenePlayA chapter7 = new ScenePlayA(3190, 744, 203, 109, 22127, 1, 3, context);
		chapter7.neighbor = chapterGraphics;
		chapter7.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter7_normal.nbi"), null);
		chapter7.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter7_activated.nbi"), null);
		chapter7.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter7_selected.nbi"), null);
		
		era.addSprite(chapter7, -1, 2, 20, 22, -1);
		chapterGraphics.children[6] = chapter7;

		ScriptStage25 chapter8 = new ScriptStage25(3395, 744, 242, 130, 31460, 1, 3, context);
		chapter8.neighbor = chapterGraphics;
		chapter8.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter8_normal.nbi"), null);
		chapter8.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter8_activated.nbi"), null);
		chapter8.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter8_selected.nbi"), null);
		
		// Index 22 links forward to 24, chapter9 on the second page, skipping 23, which is that
		// page's panel.
		era.addSprite(chapter8, -1, 2, 21, 24, -1);
		chapterGraphics.children[7] = chapter8;

		// chapter submenu, chapters 9-16 (shares the background frame)
		Sprite moreChapters = new Sprite(1920, 743, 1719, 132, 226908, 1, 1, context, chapterList);
		// Reuses chapterGraphics' first frame instead of reading the background again.
		moreChapters.addFrame(chapterGraphics.frames[0]);
		moreChapters.children = new Sprite[8];
		era.addSprite(moreChapters, -1, -1, -1, -1, -1);
		SpriteStyle moreStyle = moreChapters.normalStyle = new SpriteStyle(context, 1800, moreChapters, 100, 743, 1);
		context.graphics.add(moreStyle);

		// Index 24. Starts at x 1921 and is 249 wide (249 × 130 = 32370), unlike chapter1's 1968
		// and 202.
		ScriptStage05 chapter9 = new ScriptStage05(1921, 744, 249, 130, 32370, 1, 3, context);
		chapter9.neighbor = moreChapters;
		chapter9.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter9_normal.nbi"), null);
		chapter9.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter9_activated.nbi"), null);
		chapter9.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter9_selected.nbi"), null);
		
		// The previous link 22 returns to chapter8, so page 2 is entered and left through chapter8
		// and chapter9.
		era.addSprite(chapter9, -1, 2, 22, 25, -1);
		moreChapters.children[0] = chapter9;

		ScriptStage06 chapter10 = new ScriptStage06(2172, 744, 201, 109, 21909, 1, 3, context);
		chapter10.neighbor = moreChapters;
		chapter10.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter10_normal.nbi"), null);
		chapter10.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter10_activated.nbi"), null);
		chapter10.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter10_selected.nbi"), null);
		
		era.addSprite(chapter10, -1, 2, 24, 26, -1);
		moreChapters.children[1] = chapter10;

		ScriptStage07 chapter11 = new ScriptStage07(2375, 744, 200, 109, 21800, 1, 3, context);
		chapter11.neighbor = moreChapters;
		chapter11.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter11_normal.nbi"), null);
		chapter11.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter11_activated.nbi"), null);
		chapter11.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter11_selected.nbi"), null);
		
		era.addSprite(chapter11, -1, 2, 25, 27, -1);
		moreChapters.children[2] = chapter11;

		ScriptStage08 chapter12 = new ScriptStage08(2579, 744, 201, 109, 21909, 1, 3, context);
		chapter12.neighbor = moreChapters;
		chapter12.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter12_normal.nbi"), null);
		chapter12.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter12_activated.nbi"), null);
		chapter12.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter12_selected.nbi"), null);
		
		era.addSprite(chapter12, -1, 2, 26, 28, -1);
		moreChapters.children[3] = chapter12;

		StageEleven chapter13 = new StageEleven(2783, 744, 201, 109, 21909, 1, 3, context);
		chapter13.neighbor = moreChapters;
		chapter13.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter13_normal.nbi"), null);
		chapter13.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter13_activated.nbi"), null);
		chapter13.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter13_selected.nbi"), null);
		
		era.addSprite(chapter13, -1, 2, 27, 29, -1);
		moreChapters.children[4] = chapter13;

		ScriptStage02 chapter14 = new ScriptStage02(2987, 744, 201, 109, 21909, 1, 3, context);
		chapter14.neighbor = moreChapters;
		chapter14.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter14_normal.nbi"), null);
		chapter14.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter14_activated.nbi"), null);
		chapter14.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter14_selected.nbi"), null);
		
		era.addSprite(chapter14, -1, 2, 28, 30, -1);
		moreChapters.children[5] = chapter14;

		ScriptStage03 chapter15 = new ScriptStage03(3190, 744, 203, 109, 22127, 1, 3, context);
		chapter15.neighbor = moreChapters;
		chapter15.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter15_normal.nbi"), null);
		chapter15.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter15_activated.nbi"), null);
		chapter15.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter15_selected.nbi"), null);
		
		era.addSprite(chapter15, -1, 2, 29, 31, -1);
		moreChapters.children[6] = chapter15;

		ScriptStage04 chapter16 = new ScriptStage04(3395, 744, 201, 109, 21909, 1, 3, context);
		chapter16.neighbor = moreChapters;
		chapter16.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter16_normal.nbi"), null);
		chapter16.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter16_activated.nbi"), null);
		chapter16.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter16_selected.nbi"), null);
		
		// The next link 24 wraps to chapter9, so forward navigation stays within page 2.
		era.addSprite(chapter16, -1, 2, 30, 24, -1);
		moreChapters.children[7] = chapter16;

		// pop-up chapter submenu, chapters 1-8
		Sprite graphics2 = new Sprite(1920, 743, 1719, 132, 226908, 1, 1, context, chapterList);
		// The first pop-up chapter page at index 32 also reuses the main page's background frame.
		graphics2.addFrame(chapterGraphics.frames[0]);
		graphics2.children = new Sprite[8];
		era.addSprite(graphics2, -1, -1, -1, -1, -1);
		SpriteStyle popupChapterStyle = graphics2.normalStyle = new SpriteStyle(context, 1800, graphics2, 100, 743, 1);
		context.graphics.add(popupChapterStyle);

		StageNine chapter = new StageNine(1968, 744, 202, 109, 22018, 1, 3, context);
		chapter.neighbor = graphics2;
		// Only the normal frame is shared with the main page. The activated and selected frames
		// come from the pChptrSM_ entries.
		chapter.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter1_normal.nbi"), null);
		chapter.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter1_activated.nbi"), null);
		chapter.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter1_selected.nbi"), null);
		
		// Index 33. The second link 9 returns to the pop-up chapters button, and the previous link
		// 40 wraps to popupChapter8.
		era.addSprite(chapter, -1, 9, 40, 34, -1);
		graphics2.children[0] = chapter;

		StageTen with = new StageTen(2172, 744, 201, 109, 21909, 1, 3, context);
		with.neighbor = graphics2;
		with.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter2_normal.nbi"), null);
		with.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter2_activated.nbi"), null);
		with.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter2_selected.nbi"), null);
		
		era.addSprite(with, -1, 9, 33, 35, -1);
		graphics2.children[1] = with;
		
		ScriptStage09 popupChapter3 = new ScriptStage09(2374, 744, 201, 109, 21909, 1, 3, context);
		popupChapter3.neighbor = graphics2;
		popupChapter3.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter3_normal.nbi"), null);
		popupChapter3.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter3_activated.nbi"), null);
		popupChapter3.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter3_selected.nbi"), null);
		
		era.addSprite(popupChapter3, -1, 9, 34, 36, -1);
		graphics2.children[2] = popupChapter3;

		ScriptStage17 popupChapter4 = new ScriptStage17(2578, 744, 202, 109, 22018, 1, 3, context);
		popupChapter4.neighbor = graphics2;
		popupChapter4.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter4_normal.nbi"), null);
		popupChapter4.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter4_activated.nbi"), null);
		popupChapter4.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter4_selected.nbi"), null);
		
		era.addSprite(popupChapter4, -1, 9, 35, 37, -1);
		graphics2.children[3] = popupChapter4;

		ScriptStage18 popupChapter5 = new ScriptStage18(2782, 744, 202, 109, 22018, 1, 3, context);
		popupChapter5.neighbor = graphics2;
		popupChapter5.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter5_normal.nbi"), null);
		popupChapter5.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter5_activated.nbi"), null);
		popupChapter5.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter5_selected.nbi"), null);
		
		era.addSprite(popupChapter5, -1, 9, 36, 38, -1);
		graphics2.children[4] = popupChapter5;

		ScriptStage15 popupChapter6 = new ScriptStage15(2986, 744, 202, 109, 22018, 1, 3, context);
		popupChapter6.neighbor = graphics2;
		popupChapter6.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter6_normal.nbi"), null);
		popupChapter6.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter6_activated.nbi"), null);
		popupChapter6.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter6_selected.nbi"), null);
		
		era.addSprite(popupChapter6, -1, 9, 37, 39, -1);
		graphics2.children[5] = popupChapter6;

		ScriptStage16 popupChapter7 = new ScriptStage16(3190, 744, 203, 109, 22127, 1, 3, context);
		popupChapter7.neighbor = graphics2;
		popupChapter7.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter7_normal.nbi"), null);
		popupChapter7.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter7_activated.nbi"), null);
		popupChapter7.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter7_selected.nbi"), null);
		
		era.addSprite(popupChapter7, -1, 9, 38, 40, -1);
		graphics2.children[6] = popupChapter7;

		ScriptStage13 popupChapter8 = new ScriptStage13(3395, 744, 242, 130, 31460, 1, 3, context);
		popupChapter8.neighbor = graphics2;
		popupChapter8.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter8_normal.nbi"), null);
		popupChapter8.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter8_activated.nbi"), null);
		popupChapter8.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter8_selected.nbi"), null);
		
		// morePopupChapters is 41, so 42 is popupChapter9, the first button of the second pop-up page.
		era.addSprite(popupChapter8, -1, 9, 39, 42, -1);
		graphics2.children[7] = popupChapter8;

		// pop-up chapter submenu, chapters 9-16
		Sprite morePopupChapters = new Sprite(1920, 743, 1719, 132, 226908, 1, 1, context, chapterList);
		// Index 41 has no links; its frame is again chapterGraphics.frames[0].
		morePopupChapters.addFrame(chapterGraphics.frames[0]);
		morePopupChapters.children = new Sprite[8];
		era.addSprite(morePopupChapters, -1, -1, -1, -1, -1);
		SpriteStyle morePopupStyle = morePopupChapters.normalStyle = new SpriteStyle(context, 1800, morePopupChapters, 100, 743, 1);
		context.graphics.add(morePopupStyle);

		// Index 42, the entry point from popupChapter8 and the wrap target of popupChapter16.
		ScriptStage14 popupChapter9 = new ScriptStage14(1921, 744, 249, 130, 32370, 1, 3, context);
		popupChapter9.neighbor = morePopupChapters;
		popupChapter9.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter9_normal.nbi"), null);
		popupChapter9.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter9_activated.nbi"), null);
		popupChapter9.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter9_selected.nbi"), null);
		
		// The previous link 40 steps back to popupChapter8 on the first pop-up page.
		era.addSprite(popupChapter9, -1, 9, 40, 43, -1);
		morePopupChapters.children[0] = popupChapter9;

		ScriptStage11 popupChapter10 = new ScriptStage11(2172, 744, 201, 109, 21909, 1, 3, context);
		popupChapter10.neighbor = morePopupChapters;
		popupChapter10.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter10_normal.nbi"), null);
		popupChapter10.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter10_activated.nbi"), null);
		popupChapter10.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter10_selected.nbi"), null);
	
		era.addSprite(popupChapter10, -1, 9, 42, 44, -1);
		morePopupChapters.children[1] = popupChapter10;

		ScriptStage12 popupChapter11 = new ScriptStage12(2375, 744, 200, 109, 21800, 1, 3, context);
		popupChapter11.neighbor = morePopupChapters;
		popupChapter11.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter11_normal.nbi"), null);
		popupChapter11.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter11_activated.nbi"), null);
		popupChapter11.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter11_selected.nbi"), null);
		
		era.addSprite(popupChapter11, -1, 9, 43, 45, -1);
		morePopupChapters.children[2] = popupChapter11;

		ScriptStage10 popupChapter12 = new ScriptStage10(2579, 744, 201, 109, 21909, 1, 3, context);
		popupChapter12.neighbor = morePopupChapters;
		popupChapter12.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter12_normal.nbi"), null);
		popupChapter12.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter12_activated.nbi"), null);
		popupChapter12.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter12_selected.nbi"), null);
		
		era.addSprite(popupChapter12, -1, 9, 44, 46, -1);
		morePopupChapters.children[3] = popupChapter12;

		ScriptStage21 popupChapter13 = new ScriptStage21(2783, 744, 201, 109, 21909, 1, 3, context);
		popupChapter13.neighbor = morePopupChapters;
		popupChapter13.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter13_normal.nbi"), null);
		// The third loadArchive call falls between popupChapter13's normal frame and its other two
		// frames.
		loader.loadArchive(context);
		popupChapter13.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter13_activated.nbi"), null);
		popupChapter13.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter13_selected.nbi"), null);
		
		era.addSprite(popupChapter13, -1, 9, 45, 47, -1);
		morePopupChapters.children[4] = popupChapter13;

		ScriptStage01 popupChapter14 = new ScriptStage01(2987, 744, 201, 109, 21909, 1, 3, context);
		popupChapter14.neighbor = morePopupChapters;
		popupChapter14.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter14_normal.nbi"), null);
		popupChapter14.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter14_activated.nbi"), null);
		popupChapter14.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter14_selected.nbi"), null);
		
		era.addSprite(popupChapter14, -1, 9, 46, 48, -1);
		morePopupChapters.children[5] = popupChapter14;

		MenuItem popupChapter15 = new MenuItem(3190, 744, 203, 109, 22127, 1, 3, context);
		popupChapter15.neighbor = morePopupChapters;
		popupChapter15.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter15_normal.nbi"), null);
		popupChapter15.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter15_activated.nbi"), null);
		popupChapter15.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter15_selected.nbi"), null);
		era.addSprite(popupChapter15, -1, 9, 47, 49, -1);
		morePopupChapters.children[6] = popupChapter15;

		Generator popupChapter16 = new Generator(3395, 744, 201, 109, 21909, 1, 3, context);
		popupChapter16.neighbor = morePopupChapters;
		popupChapter16.addFrameFromBytes(loader.data, loader.getEntry("ChptrSM_mChapter16_normal.nbi"), null);
		popupChapter16.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter16_activated.nbi"), null);
		popupChapter16.addFrameFromBytes(loader.data, loader.getEntry("pChptrSM_mChapter16_selected.nbi"), null);
		// Index 49 wraps forward to 42, keeping forward navigation within the second pop-up page.
		era.addSprite(popupChapter16, -1, 9, 48, 42, -1);
		morePopupChapters.children[7] = popupChapter16;
		
		// audio settings submenu
		SceneStack filters = new SceneStack(2);
		// The stack's capacity 2 matches the main and pop-up settings panels. The panel is 520 ×
		// 536 = 278720 pixels and is index 50.
		Sprite settingsGraphics = new Sprite(1920, 380, 520, 536, 278720, 1, 1, context, filters);
		settingsGraphics.addFrameFromBytes(loader.data, loader.getEntry("MStng_Set_background_SubMenuBlockName.nbi"), null);
		// Three child slots, one for each audio option filled below.
		settingsGraphics.children = new Sprite[3];
		era.addSprite(settingsGraphics, -1, -1, -1, -1, -1);
		// The style targets x 609, y 380, while the sprite starts at x 1920.
		SpriteStyle settingsStyles = settingsGraphics.normalStyle = new SpriteStyle(context, 1100, settingsGraphics, 609, 380, 1);
		context.graphics.add(settingsStyles);
		Barracks audio1 = new Barracks(2125, 647, 296, 68, 20128, 1, 3, context);
		audio1.neighbor = settingsGraphics;
		audio1.addFrameFromBytes(loader.data, loader.getEntry("LPCMru_normal.nbi"), null);
		audio1.addFrameFromBytes(loader.data, loader.getEntry("LPCMru_selected.nbi"), null);
		audio1.addFrameFromBytes(loader.data, loader.getEntry("LPCMru_activated.nbi"), null);
		// Vertical lists use the first two index arguments instead. audio1 is 51, with 53
		// (audio3) and 52 (audio2) around it.
		era.addSprite(audio1, 53, 52, -1, -1, -1);
		settingsGraphics.children[0] = audio1;

		// Taller than its neighbours (81 against 68, so 296 × 81 = 23976). It sits at y 727, and
		// audio3 follows at y 806.
		Mill audio2 = new Mill(2125, 727, 296, 81, 23976, 1, 3, context);
		audio2.neighbor = settingsGraphics;
		audio2.addFrameFromBytes(loader.data, loader.getEntry("DD5.1fr_normal.nbi"), null);
		audio2.addFrameFromBytes(loader.data, loader.getEntry("DD5.1fr_selected.nbi"), null);
		audio2.addFrameFromBytes(loader.data, loader.getEntry("DD5.1fr_activated.nbi"), null);
		// Index 52, between audio1 (51) and audio3 (53).
		era.addSprite(audio2, 51, 53, -1, -1, -1);
		settingsGraphics.children[1] = audio2;

		Farm audio3 = new Farm(2125, 806, 296, 68, 20128, 1, 3, context);
		audio3.neighbor = settingsGraphics;
		audio3.addFrameFromBytes(loader.data, loader.getEntry("DD5.1ru_normal.nbi"), null);
		audio3.addFrameFromBytes(loader.data, loader.getEntry("DD5.1ru_selected.nbi"), null);
		audio3.addFrameFromBytes(loader.data, loader.getEntry("DD5.1ru_activated.nbi"), null);
		
		// The second link 3 leaves the list for the setup bar button, while audio1's first link
		// wraps to 53. Moving down from the last option therefore returns to the bar.
		era.addSprite(audio3, 52, 3, -1, -1, -1);
		settingsGraphics.children[2] = audio3;

		// pop-up audio settings submenu (shares the background frame)
		Sprite popupSettings = new Sprite(1920, 380, 520, 536, 278720, 1, 1, context, filters);
		// This shares settingsGraphics' background frame, so settingsGraphics must be loaded above it.
		popupSettings.addFrame(settingsGraphics.frames[0]);
		popupSettings.children = new Sprite[3];
		era.addSprite(popupSettings, -1, -1, -1, -1, -1);
		SpriteStyle popupSettingsStyles = popupSettings.normalStyle = new SpriteStyle(context, 1100, popupSettings, 609, 380, 1);
		context.graphics.add(popupSettingsStyles);
		// The pop-up copy at index 55 reuses the same archive entries as audio1.
		Tower popupAudio1 = new Tower(2125, 647, 296, 68, 20128, 1, 3, context);
		popupAudio1.neighbor = popupSettings;
		popupAudio1.addFrameFromBytes(loader.data, loader.getEntry("LPCMru_normal.nbi"), null);
		popupAudio1.addFrameFromBytes(loader.data, loader.getEntry("LPCMru_selected.nbi"), null);
		popupAudio1.addFrameFromBytes(loader.data, loader.getEntry("LPCMru_activated.nbi"), null);
		era.addSprite(popupAudio1, 57, 56, -1, -1, -1);
		popupSettings.children[0] = popupAudio1;

		Lab popupAudio2 = new Lab(2125, 727, 296, 81, 23976, 1, 3, context);
		popupAudio2.neighbor = popupSettings;
		popupAudio2.addFrameFromBytes(loader.data, loader.getEntry("DD5.1fr_normal.nbi"), null);
		popupAudio2.addFrameFromBytes(loader.data, loader.getEntry("DD5.1fr_selected.nbi"), null);
		popupAudio2.addFrameFromBytes(loader.data, loader.getEntry("DD5.1fr_activated.nbi"), null);
		era.addSprite(popupAudio2, 55, 57, -1, -1, -1);
		popupSettings.children[1] = popupAudio2;

		Depot popupAudio3 = new Depot(2125, 806, 296, 68, 20128, 1, 3, context);
		popupAudio3.neighbor = popupSettings;
		popupAudio3.addFrameFromBytes(loader.data, loader.getEntry("DD5.1ru_normal.nbi"), null);
		popupAudio3.addFrameFromBytes(loader.data, loader.getEntry("DD5.1ru_selected.nbi"), null);
		popupAudio3.addFrameFromBytes(loader.data, loader.getEntry("DD5.1ru_activated.nbi"), null);
		// Index 57 links forward to 10, the pop-up settings button, mirroring audio3's link to 3.
		era.addSprite(popupAudio3, 56, 10, -1, -1, -1);
		popupSettings.children[2] = popupAudio3;

		// special features submenu
		SceneStack features = new SceneStack(2);
		// Full width and 999 tall, so 1920 × 999 = 1918080. Starting at y -83, its bottom edge is
		// at 916. It is index 58.
		Sprite extrasGraphics = new Sprite(1920, -83, 1920, 999, 1918080, 1, 1, context, features);
		// This is the only frame in the method read from a file rather than from loader.data, so
		// it still loads if the archive lacks this image.
		extrasGraphics.addFrameFromFile(jarDir + File.separator
				+ "MSM_Ftrs_Set_background_copy_SubMenuBlockName.png", null);
		// Six child slots: five feature buttons and the trailer.
		extrasGraphics.children = new Sprite[6];
		era.addSprite(extrasGraphics, -1, -1, -1, -1, -1);
		// The style targets x 0, y -83, the same y as the sprite.
		SpriteStyle extrasStyles = extrasGraphics.normalStyle = new SpriteStyle(context, 1900, extrasGraphics, 0, -83, 1);
		context.graphics.add(extrasStyles);

		StageThree feature1 = new StageThree(3059, 403, 296, 68, 20128, 1, 3, context);
		feature1.neighbor = extrasGraphics;
		feature1.addFrameFromBytes(loader.data, loader.getEntry("fChapter1_normal.nbi"), null);
		feature1.addFrameFromBytes(loader.data, loader.getEntry("fChapter1_selected.nbi"), null);
		feature1.addFrameFromBytes(loader.data, loader.getEntry("fChapter1_activated.nbi"), null);
		// Index 59. The first link 64 wraps to the trailer, and the second link 60 goes to
		// feature2.
		era.addSprite(feature1, 64, 60, -1, -1, -1);
		extrasGraphics.children[0] = feature1;

		StageTwo feature2 = new StageTwo(3059, 486, 296, 68, 20128, 1, 3, context);
		feature2.neighbor = extrasGraphics;
		feature2.addFrameFromBytes(loader.data, loader.getEntry("fChapter2_normal.nbi"), null);
		feature2.addFrameFromBytes(loader.data, loader.getEntry("fChapter2_selected.nbi"), null);
		feature2.addFrameFromBytes(loader.data, loader.getEntry("fChapter2_activated.nbi"), null);
		era.addSprite(feature2, 59, 61, -1, -1, -1);
		extrasGraphics.children[1] = feature2;

		StageFive feature3 = new StageFive(3059, 567, 296, 68, 20128, 1, 3, context);
		feature3.neighbor = extrasGraphics;
		feature3.addFrameFromBytes(loader.data, loader.getEntry("fChapter3_normal.nbi"), null);
		feature3.addFrameFromBytes(loader.data, loader.getEntry("fChapter3_selected.nbi"), null);
		feature3.addFrameFromBytes(loader.data, loader.getEntry("fChapter3_activated.nbi"), null);
		era.addSprite(feature3, 60, 62, -1, -1, -1);
		extrasGraphics.children[2] = feature3;

		// One pixel wider than its neighbours, so 297 × 68 = 20196.
		StageSix feature4 = new StageSix(3059, 648, 297, 68, 20196, 1, 3, context);
		feature4.neighbor = extrasGraphics;
		feature4.addFrameFromBytes(loader.data, loader.getEntry("fChapter4_normal.nbi"), null);
		feature4.addFrameFromBytes(loader.data, loader.getEntry("fChapter4_selected.nbi"), null);
		feature4.addFrameFromBytes(loader.data, loader.getEntry("fChapter4_activated.nbi"), null);
		era.addSprite(feature4, 61, 63, -1, -1, -1);
		extrasGraphics.children[3] = feature4;

		StageSeven feature5 = new StageSeven(3059, 727, 296, 68, 20128, 1, 3, context);
		feature5.neighbor = extrasGraphics;
		feature5.addFrameFromBytes(loader.data, loader.getEntry("fChapter5_normal.nbi"), null);
		feature5.addFrameFromBytes(loader.data, loader.getEntry("fChapter5_selected.nbi"), null);
		feature5.addFrameFromBytes(loader.data, loader.getEntry("fChapter5_activated.nbi"), null);
		era.addSprite(feature5, 62, 64, -1, -1, -1);
		extrasGraphics.children[4] = feature5;

		StageFour trailer = new StageFour(3059, 805, 296, 68, 20128, 1, 3, context);
		trailer.neighbor = extrasGraphics;
		trailer.addFrameFromBytes(loader.data, loader.getEntry("trailer_normal.nbi"), null);
		trailer.addFrameFromBytes(loader.data, loader.getEntry("trailer_selected.nbi"), null);
		trailer.addFrameFromBytes(loader.data, loader.getEntry("trailer_activated.nbi"), null);
		// Index 64 links forward to 4, the extras bar button, leaving the list.
		era.addSprite(trailer, 63, 4, -1, -1, -1);
		extrasGraphics.children[5] = trailer;

		// pop-up special features submenu (shares the background frame)
		Sprite popupExtras = new Sprite(1920, -83, 1920, 999, 1918080, 1, 1, context, features);
		// The pop-up features panel at index 65 shares the background frame that was read from
		// file above.
		popupExtras.addFrame(extrasGraphics.frames[0]);
		popupExtras.children = new Sprite[6];
		era.addSprite(popupExtras, -1, -1, -1, -1, -1);
		SpriteStyle popupExtrasStyles = popupExtras.normalStyle = new SpriteStyle(context, 1900, popupExtras, 0, -83, 1);
		context.graphics.add(popupExtrasStyles);

		Harbor popupFeature1 = new Harbor(3059, 403, 296, 68, 20128, 1, 3, context);
		popupFeature1.neighbor = popupExtras;
		popupFeature1.addFrameFromBytes(loader.data, loader.getEntry("fChapter1_normal.nbi"), null);
		popupFeature1.addFrameFromBytes(loader.data, loader.getEntry("fChapter1_selected.nbi"), null);
		popupFeature1.addFrameFromBytes(loader.data, loader.getEntry("fChapter1_activated.nbi"), null);
		// Index 66 wraps back to 71 and forward to 67, the same ring shape as the main features
		// list.
		era.addSprite(popupFeature1, 71, 67, -1, -1, -1);
		popupExtras.children[0] = popupFeature1;

		Quarry popupFeature2 = new Quarry(3059, 486, 296, 68, 20128, 1, 3, context);
		popupFeature2.neighbor = popupExtras;
		popupFeature2.addFrameFromBytes(loader.data, loader.getEntry("fChapter2_normal.nbi"), null);
		popupFeature2.addFrameFromBytes(loader.data, loader.getEntry("fChapter2_selected.nbi"), null);
		popupFeature2.addFrameFromBytes(loader.data, loader.getEntry("fChapter2_activated.nbi"), null);
		era.addSprite(popupFeature2, 66, 68, -1, -1, -1);
		popupExtras.children[1] = popupFeature2;

		Workshop popupFeature3 = new Workshop(3059, 567, 296, 68, 20128, 1, 3, context);
		popupFeature3.neighbor = popupExtras;
		popupFeature3.addFrameFromBytes(loader.data, loader.getEntry("fChapter3_normal.nbi"), null);
		popupFeature3.addFrameFromBytes(loader.data, loader.getEntry("fChapter3_selected.nbi"), null);
		popupFeature3.addFrameFromBytes(loader.data, loader.getEntry("fChapter3_activated.nbi"), null);
		era.addSprite(popupFeature3, 67, 69, -1, -1, -1);
		popupExtras.children[2] = popupFeature3;

		StageEight popupFeature4 = new StageEight(3059, 648, 297, 68, 20196, 1, 3, context);
		popupFeature4.neighbor = popupExtras;
		popupFeature4.addFrameFromBytes(loader.data, loader.getEntry("fChapter4_normal.nbi"), null);
		popupFeature4.addFrameFromBytes(loader.data, loader.getEntry("fChapter4_selected.nbi"), null);
		popupFeature4.addFrameFromBytes(loader.data, loader.getEntry("fChapter4_activated.nbi"), null);
		era.addSprite(popupFeature4, 68, 70, -1, -1, -1);
		popupExtras.children[3] = popupFeature4;

		Crate popupFeature5 = new Crate(3059, 727, 296, 68, 20128, 1, 3, context);
		popupFeature5.neighbor = popupExtras;
		popupFeature5.addFrameFromBytes(loader.data, loader.getEntry("fChapter5_normal.nbi"), null);
		popupFeature5.addFrameFromBytes(loader.data, loader.getEntry("fChapter5_selected.nbi"), null);
		popupFeature5.addFrameFromBytes(loader.data, loader.getEntry("fChapter5_activated.nbi"), null);
		era.addSprite(popupFeature5, 69, 71, -1, -1, -1);
		popupExtras.children[4] = popupFeature5;

		Lever popupTrailer = new Lever(3059, 805, 296, 68, 20128, 1, 3, context);
		popupTrailer.neighbor = popupExtras;
		popupTrailer.addFrameFromBytes(loader.data, loader.getEntry("trailer_normal.nbi"), null);
		popupTrailer.addFrameFromBytes(loader.data, loader.getEntry("trailer_selected.nbi"), null);
		popupTrailer.addFrameFromBytes(loader.data, loader.getEntry("trailer_activated.nbi"), null);
		// Index 71 leaves the list through 11, the pop-up features button.
		era.addSprite(popupTrailer, 70, 11, -1, -1, -1);
		popupExtras.children[5] = popupTrailer;
		
		// the archive is no longer needed once all frames are loaded
		loader = null;
		System.gc();
		
		// Each sprite's moved flag is set just before its reset call. The main-bar side of each
		// group and its children get true, while panels other than the first in each stack also
		// get setLocked(false), and their children get false.
		menuGraphics.moved = true;
		menuGraphics.reset();
		
		left.moved = true;
		left.reset();
		
		chapters.moved = true;
		chapters.reset();
		
		setup.moved = true;
		setup.reset();
		
		extras.moved = true;
		extras.reset();
		
		acA.moved = true;
		acA.reset();
		
		buttonA.moved = true;
		buttonA.reset();
		
		popupGraphics.moved = true;
		// The pop-up bar keeps moved true like the main bar, but it is also unlocked before reset.
		popupGraphics.setLocked(false);
		popupGraphics.reset();

		// The pop-up bar buttons are reset with moved false, unlike the main-bar buttons above.
		topMenu.moved = false;
		topMenu.reset();

		buttonC.moved = false;
		buttonC.reset();

		buttonD.moved = false;
		buttonD.reset();

		buttonC2.moved = false;
		buttonC2.reset();

		acA2.moved = false;
		acA2.reset();

		buttonB2.moved = false;
		buttonB2.reset();

		// The first chapter page follows the main-bar pattern: moved true, no unlock, and its
		// eight buttons moved true.
		chapterGraphics.moved = true;
		chapterGraphics.reset();

		chapter1.moved = true;
		chapter1.reset();

		chapter2.moved = true;
		chapter2.reset();

		chapter3.moved = true;
		chapter3.reset();

		chapter4.moved = true;
		chapter4.reset();

		chapter5.moved = true;
		chapter5.reset();

		chapter6.moved = true;
		chapter6.reset();

		chapter7.moved = true;
		chapter7.reset();

		chapter8.moved = true;
		chapter8.reset();

		// The second main chapter page is handled like a pop-up panel: unlocked, with its buttons
		// moved false.
		moreChapters.moved = true;
		moreChapters.setLocked(false);
		moreChapters.reset();

		chapter9.moved = false;
		chapter9.reset();

		chapter10.moved = false;
		chapter10.reset();

		chapter11.moved = false;
		chapter11.reset();

		chapter12.moved = false;
		chapter12.reset();

		chapter13.moved = false;
		chapter13.reset();

		chapter14.moved = false;
		chapter14.reset();

		chapter15.moved = false;
		chapter15.reset();

		chapter16.moved = false;
		chapter16.reset();

		// The first pop-up chapter page is unlocked, and its buttons are reset with moved false.
		graphics2.moved = true;
		graphics2.setLocked(false);
		graphics2.reset();

		chapter.moved = false;
		chapter.reset();

		with.moved = false;
		with.reset();

		popupChapter3.moved = false;
		popupChapter3.reset();

		popupChapter4.moved = false;
		popupChapter4.reset();

		popupChapter5.moved = false;
		popupChapter5.reset();

		popupChapter6.moved = false;
		popupChapter6.reset();

		popupChapter7.moved = false;
		popupChapter7.reset();

		popupChapter8.moved = false;
		popupChapter8.reset();

		// The second pop-up chapter page follows the same unlock and moved-false pattern.
		morePopupChapters.moved = true;
		morePopupChapters.setLocked(false);
		morePopupChapters.reset();

		popupChapter9.moved = false;
		popupChapter9.reset();

		popupChapter10.moved = false;
		popupChapter10.reset();

		popupChapter11.moved = false;
		popupChapter11.reset();

		popupChapter12.moved = false;
		popupChapter12.reset();

		popupChapter13.moved = false;
		popupChapter13.reset();

		popupChapter14.moved = false;
		popupChapter14.reset();

		popupChapter15.moved = false;
		popupChapter15.reset();

		popupChapter16.moved = false;
		popupChapter16.reset();
		
		// The main settings panel and its three options are all reset with moved true.
		settingsGraphics.moved = true;
		settingsGraphics.reset();

		audio1.moved = true;
		audio1.reset();

		audio2.moved = true;
		audio2.reset();

		audio3.moved = true;
		audio3.reset();

		// The pop-up settings panel is unlocked, and its three options get moved false.
		popupSettings.moved = true;
		popupSettings.setLocked(false);
		popupSettings.reset();

		popupAudio1.moved = false;
		popupAudio1.reset();

		popupAudio2.moved = false;
		popupAudio2.reset();

		popupAudio3.moved = false;
		popupAudio3.reset();

		// The main features panel and its six buttons are reset with moved true.
		extrasGraphics.moved = true;
		extrasGraphics.reset();

		feature1.moved = true;
		feature1.reset();

		feature2.moved = true;
		feature2.reset();

		feature3.moved = true;
		feature3.reset();

		feature4.moved = true;
		feature4.reset();

		feature5.moved = true;
		feature5.reset();

		trailer.moved = true;
		trailer.reset();

		// The pop-up features panel is unlocked, and its six buttons get moved false.
		popupExtras.moved = true;
		popupExtras.setLocked(false);
		popupExtras.reset();

		popupFeature1.moved = false;
		popupFeature1.reset();

		popupFeature2.moved = false;
		popupFeature2.reset();

		popupFeature3.moved = false;
		popupFeature3.reset();

		popupFeature4.moved = false;
		popupFeature4.reset();

		popupFeature5.moved = false;
		popupFeature5.reset();

		popupTrailer.moved = false;
		popupTrailer.reset();

		// The movie button (index 1) becomes the active scene only after every sprite has been
		// reset.
		context.activeScene = left;
		
		// arrange runs on the active button after activeScene is set, the last step before the
		// splash wait.
		left.arrange();
		
		// keep the splash on screen for at least its configured delay
		long currentTime = System.currentTimeMillis();
		// Elapsed time since the splash began. For example, with a delay of 3000 and 1200 ms
		// already spent, the sleep below lasts 1800 ms; if 3000 or more has passed, there is no
		// sleep.
		long updateDelay = currentTime - startTime;

		if (updateDelay < splashFrames.delay)
			try {
				// The sleep covers only the remaining time. If it is interrupted, the exception is
				// dropped and setup continues at once.
				Thread.sleep(splashFrames.delay - updateDelay);
			} catch (Exception e) {
			}

		// If TouchService construction throws, the menu has no remote control and the caller is
		// told so. With focusIndex at its initial 1, setActive receives false.
		try {
			// The TouchService object is not kept. The next line reads context.controller, so a
			// null controller raises an exception that the catch below turns into
			// IllegalStateException.
			new TouchService(context, "BD Touch");
			(context.controller).setActive((focusIndex == 0));
			return;
		} catch (Exception e) {
			// The new exception's message carries the caught exception's toString, and the menu
			// sprites built above stay on the context.
			throw new IllegalStateException("remote control unavailable : " + e.toString());
		}

	}

}
