/*
 * Tests a 50 by 50 grid game sketch by calling its handlers and methods directly and then checking
 * its public fields and drawn pixels. All tests share one running sketch. Each test starts from
 * the state the previous one left, so a test must set any field it depends on.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import processing.core.PApplet;

// Runs the real sketch in a real window (Xvfb on a machine without a display), stops its loop,
// then drives its own handlers. The tests run in name order: the title shows only before the first click.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class conwaywestTest {

  static conwaywest sketch;

  @BeforeClass
  public static void startSketch() throws Exception {
    sketch = new conwaywest();
    PApplet.runSketch(new String[]{"conwaywest"}, sketch);
    // Waits up to 200 × 50 ms, about 10 seconds, until at least two frames have run, so setup has
    // finished before the loop is stopped.
    for (int i = 0; i < 200 && sketch.frameCount < 2; i++) {
      Thread.sleep(50);
    }
    sketch.noLoop();
    // Pauses after stopping the loop so that a frame the animation thread may still be drawing
    // does not overlap the test's own calls to draw.
    Thread.sleep(300);
  }

  void key(int code) {
    sketch.keyCode = code;
    sketch.keyPressed();
  }

  void clearWorld() {
    // The fresh array is all zeros and has the 50 × 50 size that test1 asserts, and index 0 of the
    // last dimension holds the live flag the tests read.
    sketch.world = new int[50][50][2];
  }

  void setLive(int x, int y) {
    sketch.world[x][y][0] = 1;
    sketch.world[x][y][1] = 0;
  }

  @Test
  public void test1StartShowsTitle() {
    assertTrue(sketch.frameCount >= 2);
    // 400 pixels over 50 cells gives 8 pixels per cell, the scale test6 uses to pick a pixel
    // inside a cell.
    assertEquals(400, sketch.width);
    assertEquals(400, sketch.height);
    assertEquals(50, sketch.world.length);
    assertEquals(50, sketch.world[0].length);
    assertNotNull(sketch.g.textFont);
    assertFalse(sketch.gameplaying);
    assertTrue(sketch.virgin);
  }

  @Test
  public void test2ClickStartsGameOnce() {
    sketch.mousePressed();
    assertTrue(sketch.gameplaying);
    assertFalse(sketch.virgin);
    assertEquals(0, sketch.score);
    assertEquals(100, sketch.livejuice);
    assertEquals(25, sketch.ballX);
    assertEquals(25, sketch.ballY);
    for (int x = 20; x < 30; x++) {
      for (int y = 20; y < 30; y++) {
        assertEquals(0, sketch.world[x][y][0]);
        assertEquals(0, sketch.world[x][y][1]);
      }
    }
    // A second click while playing must leave the score at 5, so the start logic runs only when no
    // game is in progress.
    sketch.score = 5;
    sketch.mousePressed();
    assertEquals(5, sketch.score);
  }

  @Test
  public void test3ArrowsMoveOneCellWithinGrid() {
    sketch.ballX = 0;
    sketch.ballY = 0;
    key(PApplet.LEFT);
    key(PApplet.UP);
    assertEquals(0, sketch.ballX);
    assertEquals(0, sketch.ballY);
    key(PApplet.RIGHT);
    key(PApplet.DOWN);
    assertEquals(1, sketch.ballX);
    assertEquals(1, sketch.ballY);
    sketch.ballX = 49;
    sketch.ballY = 49;
    key(PApplet.RIGHT);
    key(PApplet.DOWN);
    assertEquals(49, sketch.ballX);
    assertEquals(49, sketch.ballY);
  }

  @Test
  public void test4GoalScoresAndStaysClear() {
    clearWorld();
    // Pixel 300 is cell 37, well away from cell (5, 5), so the ghost cannot affect the goal cell.
    sketch.ghostx = 300;
    sketch.ghosty = 300;
    sketch.goalx = sketch.ballX = 5;
    sketch.goaly = sketch.ballY = 5;
    setLive(5, 5);
    int score = sketch.score;
    sketch.draw();
    assertEquals(score + 1, sketch.score);
    assertEquals(0, sketch.world[5][5][0]);
    assertEquals(0, sketch.world[5][5][1]);
  }

  @Test
  public void test5LiveCellHurtsUntilGameOver() {
    sketch.livejuice = 100;
    sketch.ballX = 10;
    sketch.ballY = 10;
    sketch.goalx = 40;
    setLive(10, 10);
    sketch.draw();
    // One draw with the ball on a live cell costs 2 of the 100 life points.
    assertEquals(98, sketch.livejuice);
    assertTrue(sketch.gameplaying);
    // With only 2 left, the same hit brings life to 0 and ends the game.
    sketch.livejuice = 2;
    setLive(10, 10);
    sketch.draw();
    assertFalse(sketch.gameplaying);
    assertFalse(sketch.virgin);
    sketch.goalx = sketch.ballX;
    sketch.goaly = sketch.ballY;
    int score = sketch.score;
    // With the game over, standing on the goal must not add to the score.
    sketch.draw();
    assertEquals(score, sketch.score);
    sketch.mousePressed();
    assertTrue(sketch.gameplaying);
    assertEquals(100, sketch.livejuice);
  }

  @Test
  public void test6BlinkersTurnAndWrap() {
    clearWorld();
    for (int y = 9; y < 12; y++) {
      setLive(10, y);
      setLive(0, y + 20);
    }
    // updateCells draws into the sketch graphics, so the calls sit between beginDraw and endDraw.
    sketch.g.beginDraw();
    sketch.updateCells();
    sketch.updateCells();
    sketch.g.endDraw();
    // After the two calls, each vertical line is expected to lie flat through its middle cell. The
    // line at x = 0 wraps to x = 49.
    int[][] live = {{9, 10}, {10, 10}, {11, 10}, {49, 30}, {0, 30}, {1, 30}};
    for (int[] c : live) {
      assertEquals(1, sketch.world[c[0]][c[1]][0]);
      // Offset 3 lands inside the 8-pixel cell, so the pixel shows that cell's fill colour.
      assertEquals(sketch.color(128, 0, 0), sketch.get(c[0] * 8 + 3, c[1] * 8 + 3));
    }
    int[][] dead = {{10, 9}, {10, 11}, {0, 29}, {0, 31}};
    for (int[] c : dead) {
      assertEquals(0, sketch.world[c[0]][c[1]][0]);
    }
  }

  @Test
  public void test7GhostTurnsAtEdgesAndDropsJunkUnderItself() {
    // Pixel 401 is past the right edge and -5 is above the top, so both speeds must turn inward.
    sketch.ghostx = 401;
    sketch.ghosty = -5;
    sketch.moveghost();
    assertEquals(-1, sketch.ghostxspeed, 0);
    assertEquals(1, sketch.ghostyspeed, 0);
    sketch.ghostx = -5;
    sketch.ghosty = 401;
    sketch.moveghost();
    assertEquals(1, sketch.ghostxspeed, 0);
    assertEquals(-1, sketch.ghostyspeed, 0);

    int min = 50, max = -1;
    for (int i = 0; i < 100; i++) {
      clearWorld();
      // Pixel 104 is cell 13. With zero speed the ghost stays put, so over 100 draws its junk
      // should cover cells 13 to 17.
      sketch.ghostx = sketch.ghosty = 104;
      sketch.ghostxspeed = sketch.ghostyspeed = 0;
      sketch.draw();
      for (int x = 0; x < 50; x++) {
        for (int y = 0; y < 50; y++) {
          if (sketch.world[x][y][0] == 1) {
            min = Math.min(min, Math.min(x, y));
            max = Math.max(max, Math.max(x, y));
          }
        }
      }
    }
    assertEquals(13, min);
    assertEquals(17, max);
  }
}
