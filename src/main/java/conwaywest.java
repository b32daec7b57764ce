/*
 * A Processing sketch that runs Conway's Life on a wrapping grid of 8-pixel cells, with a face the
 * player steers by arrow keys onto a moving goal. Each frame, draw lets updateCells apply the
 * pending changes and work out the next ones, then handles the goal, moves the ghost, lets the
 * ghost spawn live cells, and drains life while the face sits on a live cell. setup sizes the grid
 * from the canvas before its first call to restart, and a mouse click calls restart again to begin
 * play. All game state is kept in shared fields.
 */
import processing.core.PApplet;

//conway's game of life
//with a twist on a 50x50 grid
//collect the goals with your happy face to gain points!
//but avoid the red squares or it's your death!
//mouse to click to start
//arrows to move

public class conwaywest extends PApplet {

  int sx, sy;
  float density = 0.3f;
  /**
   * world[x][y][0] holds the current state as 0 or 1, and world[x][y][1] holds a pending change: 1
   * for a birth, -1 for a death, 0 for none.
   */
  int[][][] world;
  boolean gameplaying = false;
  float ballXPos, ballYPos;
  int ballX, ballY;
  int livejuice;
  /**
   * Stays true until the first click, so draw can pick the title screen over the game-over screen.
   */
  boolean virgin = true;
  int score;
  int goalx, goaly;
  float ghostx, ghosty;
  float ghostxspeed, ghostyspeed;
  float gs = 40.0f;

  public void mousePressed() {
    if (gameplaying == false) {
      gameplaying = true;
      restart();
    }
    virgin = false;
  }

  public void restart() {
    score = 0;
    livejuice = 100;
    world = new int[sx][sy][2];
    ghostx = random(300);
    ghosty = random(300);

    // On a 50x50 grid this makes 750 random picks in the pending layer, so those cells become live
    // on the next update; repeated picks fall on the same cell, so fewer than 750 cells come
    // alive.
    for (int i = 0; i < sx * sy * density; i++) {
      int x, y;
      x = (int) random(sx);
      y = (int) random(sy);
      world[x][y][1] = 1;
    }
    ballX = 25;
    ballY = 25;
    // Clears the 10x10 block of cells 20..29 around the start cell (25,25), so play begins on
    // empty ground; the grid needs at least 30 cells per side.
    for (int x = 20; x < 30; x++) {
      for (int y = 20; y < 30; y++) {
        world[x][y][0] = 0;
        world[x][y][1] = 0;
      }
    }
    livejuice = 100;
    goalx = parseInt(random(sx));
    goaly = parseInt(random(sy));

  }

  public void settings() {
    size(400, 400);
  }

  public void setup() {
    textAlign(CENTER);
    textFont(loadFont("Arial-Black-14.vlw"), 14);
    frameRate(30);
    // With the 400x400 canvas this gives 50 cells per side, which matches the limit of 49 in
    // keyPressed.
    sx = width / 8;
    sy = height / 8;
    restart();

  }

  public void draw() {
    background(128);
    updateCells();
    // Runs after the update, so it kills the goal cell and cancels any change pending there.
    world[goalx][goaly][0] = 0;
    world[goalx][goaly][1] = 0;
    fill(255);
    text("life:" + livejuice, width - 100, 20);
    text("score:" + score, width / 4, 20);
    if (gameplaying && goalx == ballX && goaly == ballY) {
      score++;
      goalx = parseInt(random(sx));
      goaly = parseInt(random(sy));
      drawgoal();
    }
    moveghost();
    drawgoal();
    if (gameplaying) {
      drawBall();
    }
    drawghost();
    //put in junk where the ghost is... no protection!
    if (random(2) < 1) {
      // Finds the cell under the ghost's centre: with ghostx 100, (100 + 20) / 8 gives cell 15.
      int ghostovercellx = parseInt((ghostx + gs / 2) / 8);
      int ghostovercelly = parseInt((ghosty + gs / 2) / 8);
      // The bound is drawn again on each pass, so the count of cells varies; offsets of -2..2
      // cover a 5x5 area and skip cells off the grid.
      for (int i = 0; i < parseInt(random(8)); i++) {
        int x = parseInt(random(5));
        int y = parseInt(random(5));
        x = ghostovercellx + x - 2;
        y = ghostovercelly + y - 2;
        if (x >= 0 && x < sx) {
          if (y >= 0 && y < sy) {
            world[x][y][0] = 1;
          }
        }
      }
    }
    if (gameplaying == true) {
      // Each frame on a live cell costs 2 life, so 100 life lasts 50 such frames, about 1.7
      // seconds at 30 fps.
      if (world[ballX][ballY][0] == 1) {
        livejuice = livejuice - 2;
        if (livejuice <= 0) {
          gameplaying = false;
        }
      }
    } else {
      if (virgin) {
        showtitle();
      } else {
        showgameover();
      }
    }

  }

  public int neighbors(int x, int y) {
    // Counts the eight neighbours with wrap-around; adding sx - 1 before the modulo keeps the
    // index non-negative, so x = 0 with sx = 50 gives 49.
    return (world[(x + 1) % sx][y][0] + world[x][(y + 1) % sy][0] +
        world[(x + sx - 1) % sx][y][0] + world[x][(y + sy - 1) % sy][0] +
        world[(x + 1) % sx][(y + 1) % sy][0] + world[(x + sx - 1) % sx][(y + 1) % sy][0] +
        world[(x + sx - 1) % sx][(y + sy - 1) % sy][0] + world[(x + 1) % sx][(y + sy - 1) % sy][0]
        );
  }

  //world[][][1] is future state
  //world[][][0] is current state
  public void updateCells() {
    stroke(0);
    int future = 1;
    fill(128, 0, 0);
    for (int x = 0; x < sx; x++) {
      for (int y = 0; y < sy; y++) {
        // Marks a cell live when a birth is pending, or when it is already live and no death is
        // pending, and draws it 6x6 to leave a gap.
        if (world[x][y][future] == 1 || (world[x][y][0] == 1 && world[x][y][future] == 0)) {
          world[x][y][0] = 1;
          rect(x * 8, y * 8, 6, 6);
        }
        if (world[x][y][future] == -1) {
          world[x][y][0] = 0;
        }
        // Clears the pending layer so the rules below start fresh.
        world[x][y][future] = 0;
      }
    }
    //here's where the life rules take place
    for (int x = 0; x < sx; x++) {
      for (int y = 0; y < sy; y++) {
        // The rules read only layer 0, so changes written to layer 1 in this pass don't affect the
        // neighbour counts.
        int n = neighbors(x, y);
        if (n == 3 && world[x][y][0] == 0) {
          world[x][y][future] = 1;
        }
        if ((n < 2 || n > 3) && world[x][y][0] == 1) {
          world[x][y][future] = -1;
        }
      }
    }
  }

  public void drawgoal() {
    stroke(random(255), random(255), random(255));
    float x = goalx * 8;
    float y = goaly * 8;
    line(x + 4, y + 0, x + 4, y + 8);
    line(x + 0, y + 4, x + 8, y + 4);
  }

  public void drawBall() {
    ballXPos = ballX * 8;
    ballYPos = ballY * 8;
    int ballcellx, ballcelly;
    // Dividing by 8 gives back ballX and ballY, so the face turns green while it stands on a live
    // cell.
    ballcellx = parseInt(ballXPos / 8);
    ballcelly = parseInt(ballYPos / 8);
    if (world[ballcellx][ballcelly][0] == 1) {
      fill(0, 255, 0);
    } else {
      fill(255, 255, 0);
    }
    stroke(0);
    rect(ballXPos, ballYPos, 8, 8);
    line(ballXPos + 2, ballYPos + 5, ballXPos + 4, ballYPos + 6);
    line(ballXPos + 5, ballYPos + 6, ballXPos + 6, ballYPos + 5);
    line(ballXPos + 2, ballYPos + 2, ballXPos + 2, ballYPos + 3);
    line(ballXPos + 6, ballYPos + 2, ballXPos + 6, ballYPos + 3);
  }

  public void keyPressed() {
    if (keyCode == LEFT) {
      if (ballX > 0) {
        ballX--;
      }
    }
    if (keyCode == RIGHT) {
      if (ballX < 49) {
        ballX++;
      }
    }
    if (keyCode == UP) {
      if (ballY > 0) {
        ballY--;
      }
    }
    if (keyCode == DOWN) {
      if (ballY < 49) {
        ballY++;
      }
    }
  }

  public void drawghost() {
    noStroke();
    fill(255, 255, 255, 30);
    rect(ghostx, ghosty, gs, gs);
    fill(0, 0, 0, 30);
    rect(ghostx + gs / 5, ghosty + gs / 5, gs / 5, gs / 5);
    rect(ghostx + 3 * gs / 5, ghosty + gs / 5, gs / 5, gs / 5);
    rect(ghostx + gs / 5, ghosty + 3 * gs / 5, 3 * gs / 5, gs / 5);
  }

  public void moveghost() {
    // Adds -0.5..0.5 to each speed every frame, so the ghost drifts in a random walk.
    ghostxspeed = ghostxspeed + random(1) - 0.5f;
    ghostyspeed = ghostyspeed + random(1) - 0.5f;
    ghostx = ghostx + ghostxspeed;
    ghosty = ghosty + ghostyspeed;

    // Past an edge the speed is set to 1 or -1, which pushes the ghost back; with width 400 and gs
    // 40 it turns back once ghostx passes 360.
    if (ghostx < 0) {
      ghostxspeed = 1;
    }
    // The ghost bounces at the canvas edge, less its size.
    if (ghostx > width - gs) {
      ghostxspeed = -1;
    }
    if (ghosty < 0) {
      ghostyspeed = 1;
    }
    if (ghosty > height - gs) {
      ghostyspeed = -1;
    }
  }

  public void showtitle() {
    fill(255);
    text("CONWAY WEST", 200, 80);
    text("welcome to john conway's game of life!", 200, 120);
    text("but the evil ghost of random may make it...", 200, 160);
    text("YOUR DEATH!!!!!! muahahahahahahahaha", 200, 180);
    text("you are the happy face", 200, 260);
    text("collect the colorful cross for points",200,280);
    text("avoid the red frothing squares", 200, 300);
    text("the ghost won't hurt you", 200, 320);
    text("but the squares he leaves behind might!", 200, 340);
    text("CLICK TO START, ARROW KEYS TO MOVE", 200, 370);
  }

  /**
   * Shown when play has stopped after at least one click, with the final score.
   */
  public void showgameover() {
    fill(255);
    text("CONWAY WEST", 200, 80);
    text("game over", 200, 120);
    text("your score:" + score, 200, 160);
    text("CLICK TO RESTART, ARROW KEYS TO MOVE", 200, 370);
  }

  public static void main(String[] args) {
    PApplet.main(new String[]{"conwaywest"});
  }

}
