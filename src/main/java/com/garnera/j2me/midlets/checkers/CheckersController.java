package com.garnera.j2me.midlets.checkers;

import com.garnera.j2me.midlets.checkers.languages.GameConstants;
import com.garnera.j2me.midlets.util.AbstractMIDlet;
import com.garnera.j2me.midlets.util.ApplicationController;
import com.garnera.j2me.midlets.util.Presentation;
import com.garnera.j2me.midlets.util.ResourceBundle;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * @summary Controller of the Checkers application.
 * 
 */
public class CheckersController extends ApplicationController implements CommandListener
{
    public static final String FILE_I18N = "com.garnera.j2me.midlets.checkers.languages.Game";

    /* screen id of the Board */
    static final int BOARD_SCREEN = 0;

    /**
     * Labels are looked up once, when the class loads, from the FILE_I18N bundle.
     */
    public static final String OK_COMMAND_STR = ResourceBundle.getString(FILE_I18N, GameConstants.OK_COMMAND);

    public static final String EXIT_COMMAND_STR = ResourceBundle.getString(FILE_I18N, GameConstants.EXIT_COMMAND);

    public static final String BACK_COMMAND_STR = ResourceBundle.getString(FILE_I18N, GameConstants.BACK_COMMAND);

    public static final String START_COMMAND_STR = ResourceBundle.getString(FILE_I18N, GameConstants.START_COMMAND);

    public static final String SELECT_COMMAND_STR = ResourceBundle.getString(FILE_I18N, GameConstants.SELECT_COMMAND);

    public static final String CANCEL_COMMAND_STR = ResourceBundle.getString(FILE_I18N, GameConstants.CANCEL_COMMAND);

    /** Application's name */
    public static final String APP_NAME = ResourceBundle.getString(FILE_I18N, GameConstants.APP_NAME);

    /** Message shown when black wins */
    public static final String BLACK_WINS = ResourceBundle.getString(FILE_I18N, GameConstants.BLACK_WINS);

    /** Message shown when white wins */
    public static final String WHITE_WINS = ResourceBundle.getString(FILE_I18N, GameConstants.WHITE_WINS);

    /** Localized text: SHOW_INSTRUCTIONS */
    public static final String SHOW_INSTRUCTIONS = ResourceBundle.getString(FILE_I18N, GameConstants.SHOW_INSTRUCTIONS);

    /** Localized text: INSTRUCTIONS */
    public static final String INSTRUCTIONS = ResourceBundle.getString(FILE_I18N, GameConstants.INSTRUCTIONS_TITLE);

    /** Localized text: SINGLE_PLAYER */
    public static final String SINGLE_PLAYER = ResourceBundle.getString(FILE_I18N, GameConstants.SINGLE_PLAYER);

    /** Localized text: TWO_PLAYER */
    public static final String TWO_PLAYER = ResourceBundle.getString(FILE_I18N, GameConstants.TWO_PLAYER);

    /**
     * These read the *_STR fields above. Static fields initialise in textual order, so the labels
     * must be declared first.
     */
    public static Command OK_COMMAND = new Command(
            OK_COMMAND_STR, Command.OK, 0);

    public static Command CANCEL_COMMAND = new Command(
            CANCEL_COMMAND_STR, Command.CANCEL, 0);

    public static Command SELECT_COMMAND = new Command(
            SELECT_COMMAND_STR, Command.SCREEN, 0);

    public static Command BACK_COMMAND = new Command(
            BACK_COMMAND_STR, Command.BACK, 2);

    public static Command EXIT_COMMAND = new Command(
            EXIT_COMMAND_STR, Command.SCREEN, 1);

    public static Command EMPTY_COMMAND = new Command("",
        Command.SCREEN, 1);

    /** Element to store a white piece in the position matrix */
    static final int WHITE = 1;

    /** Element to store a black piece in the position matrix */
    static final int BLACK = 2;

    /** Element to store a white king in the position matrix */
    static final int WKING = 3;

    /** Element to store a black king in the position matrix */
    static final int BKING = 4;

    /** Empty square in the position matrix */
    static final int EMPTY = 0;

    /** Matrix of actual board position */
    int[][] position = new int[8][8];

    /** Matrix marking the squares that have to be redrawn */
    int[][] updatePosition = new int[8][8];

    private Display myDisplay;

    /**
     * Variable that holds who will move next. Possible values are BLACK and WHITE
     */
    int toMove = BLACK;

    /**
     * EMPTY while the game runs, otherwise the side that lost.
     */
    int loser = EMPTY;

    /** Array to hold temporary move value */
    int move[] = new int[4];

    /** Variable to determine whether the application can move according to options selected */
    boolean canIMove = true;

    /** Variable that holds if the player has selected option from the menu */
    boolean modeChosen = false;

    /** Variable to determine whether this is the first time while in a menu */
    boolean firstTime = true;

    /**
     * whitePlayer and blackPlayer choose which branch of switch_toMove runs for each side.
     */
    int whitePlayer = WHITE;

    int blackPlayer = EMPTY;

    /**
     * Search depth passed to Engine.MiniMax on every computer turn.
     */
    int maxDepth = 2;

    String moveMessage = "";

    /**
     * Gates the immediate replies in switch_toMove; resetBoard sets it.
     */
    boolean running;

    private Board board;

    public void commandAction(Command command, Displayable displayable)
    {
        if (command == EXIT_COMMAND)
        {
            board.setSelectOn(false);
            
            // Restores the default of the computer playing white, which action 1 clears.
            whitePlayer = WHITE;
            loser = EMPTY;

            resetBoard();
            board.setCursorToInitialPosition();

            showMainScreen();
        }
        else if (command == SELECT_COMMAND)
        {
            if (displayable == board)
            {
                // Select is ignored while a game result is shown.
                if (!board.needsDrawsMsg)
                {
                    board.moveCursor(Canvas.FIRE);
                    board.setSelectSelected(true);
                }
            }
        }
        // Set for every command, EXIT included.
        modeChosen = true;
    }

    /**
     * Method to fill updatePosition matrix to reflect the move made. This method doesn't actually 
     * make the move, it simply fills the path from source square to destination.
     * 
     * @param fromX
     *            X position of source
     * @param fromY
     *            Y position of source
     * @param toX
     *            X position of destination
     * @param toY
     *            Y position of destination
     * 
     */
    void compute_Path(int fromX, int fromY, int toX, int toY)
    {
        // The path must be diagonal, with |toX - fromX| equal to |toY - fromY|; stepping stops on
        // x alone, so any other shape drives y outside 0..7. When source and destination match,
        // only that square is marked.
        int x;
        int y;
        int diffX = toX - fromX;
        int diffY = toY - fromY;
        int offsetX = diffX < 0 ? -1 : 1;
        int offsetY = diffY < 1 ? -1 : 1;

        x = fromX;
        y = fromY;
        
        while (x != toX)
        {
            updatePosition[x][y] = 1;
            x += offsetX;
            y += offsetY;
        }
        // update last square
        updatePosition[x][y] = 1;
    }

    /**
     * Method that asks the board to redraw the contents of the updatePosition matrix.
     * 
     */
    private void displayBoard()
    {
        board.callRepaint();
    }

    /**
     * Method that clears the screen and paints the given image centered on it
     * 
     * @param fileName
     * 			  image resource path
     * 
     * @param g 
     *            Graphics object to draw the graphic screen
     */
    public void paintScreen(String fileName, Graphics g)
    {
        Image image = null;
        g.setColor(0x00FFFFFF);
        g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());

        try
        {
            image = Image.createImage(fileName);
            // The top edge at (SCREEN_HEIGHT - height) / 2 centres the image vertically; a height
            // of 160 and an image of 100 give 30. HCENTER anchors the image's midpoint at half the
            // width.
            g.drawImage(image, Presentation.SCREEN_WIDTH / 2, (Presentation.SCREEN_HEIGHT - image.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
        }
        catch (IOException e1)
        {
            // If the image fails to load, only the white background is left.
            e1.printStackTrace();
        }       	
    }
    
    boolean possible_square(int x, int y)
    {
        // Playable squares have an odd coordinate sum, e.g. (0,1) and (1,0) but not (0,0).
        // Coordinates must stay within 0..7.
        return (((x + y) % 2) == 1);
    }

    public void processAction(int action)
    {
        board.removeCommand(EMPTY_COMMAND);
        board.removeCommand(EXIT_COMMAND);
        board.removeCommand(SELECT_COMMAND);
        board.addCommand(SELECT_COMMAND);
        board.addCommand(EXIT_COMMAND);
        // Removing and re-adding the commands leaves the board with SELECT and EXIT, and without
        // the EMPTY_COMMAND an ended game adds.
        resetBoard();
        switch (action)
        {
            case 0:
                showBoard();
                break;
            case 1:
                // Clearing whitePlayer keeps the branch where the computer plays white
                // (whitePlayer == WHITE) from running.
                whitePlayer = EMPTY;
                showBoard();
                break;
            default:
                break;
        }
    }

    /**
     * Public method that callers can call to cause screen redraw
     */
    public void redrawBoard()
    {
        // Every square is marked first, so the whole board is redrawn and not only the changed
        // squares.
        setBoardToDraw();
        board.callRepaint();
    }

    private void resetBoard()
    {
        // Clears the end-of-game state, so SELECT works again after a finished game.
        board.needsDrawsMsg = false;
        board.setCleanAll(true);
        board.highlight = false;
        board.incomplete = false;

        loser = EMPTY;
        running = true;

        for (int x = 0; x < 8; x++)
        {
            for (int y = 0; y < 8; y++)
            {
                position[x][y] = EMPTY;
                updatePosition[x][y] = 1;
            }

            // Rows 0 to 2 get WHITE and rows 5 to 7 get BLACK, only on playable squares.
            // That is four per row and twelve pieces per side, with rows 3 and 4 left EMPTY.
            for (int y = 0; y < 3; y++)
            {
                if (possible_square(x, y))
                {
                    position[x][y] = WHITE;
                }
                updatePosition[x][y] = 1;
            }

            for (int y = 5; y < 8; y++)
            {
                if (possible_square(x, y))
                {
                    position[x][y] = BLACK;
                }
                updatePosition[x][y] = 1;
            }
        }

        toMove = BLACK;
        updateMoveLabel();
        // blackPlayer decides the opening. WHITE hands the first turn to the branch that searches
        // for black, and BLACK plays the stored move at once. The default EMPTY waits for input.
        if (blackPlayer == WHITE)
        {
            toMove = WHITE;
            switch_toMove();
        }
        displayBoard();
        if (blackPlayer == BLACK)
        {
            switch_toMove();
        }
    }

    void setBoard(Board board)
    {
        this.board = board;
    }

    /**
     * Marks every square of the board to be redrawn
     */
    public void setBoardToDraw()
    {
        for (int x = 0; x < 8; x++)
        {
            for (int y = 0; y < 8; y++)
            {
                updatePosition[x][y] = 1;
            }
        }
    }

    /**
     * Method to change current screen to the board
     * 
     */
    public void showBoard()
    {
        ApplicationController.getInstance(AbstractMIDlet.getAppClassName())
                .changeScreen(BOARD_SCREEN);
    }

    /**
     * Method that returns to main Menu of the game
     * 
     */
    private void showMainScreen()
    {
        ApplicationController.getInstance(AbstractMIDlet.getAppClassName()).changeScreen(
                MAIN_MENU_SCREEN);
    }

    /**
     * Method that calls the Presentation screen
     */
    private void showPresentationScreen()
    {
        ApplicationController.getInstance(AbstractMIDlet.getAppClassName()).changeScreen(
                PRESENTATION_SCREEN);
    }

    /**
     * Method that is called when the application starts
     * 
     */
    public void startAppAction()
    {
        ApplicationController.getInstance(AbstractMIDlet.getAppClassName()).changeScreen(
                MAIN_MENU_SCREEN);
    }

    /**
     * Switches turns between the two players. For a computer player it runs the minimax search
     * and plays the best move found; for a human player it plays the stored move. If the side to
     * move has no move left, the other side wins.
     * 
     */
    public void switch_toMove()
    {
        int[] retmove = new int[4];
        int status[] =
        { EMPTY };
        displayBoard();

        if (toMove == BLACK && blackPlayer == BLACK)
        { // player1
            updateMoveLabel();
            update_board(move);
            /* make the move on the actual board */
            Move.move_board(position, move);
            update_board(move);
            // start the whole thing over again
            if (running && (loser == EMPTY) && (whitePlayer == BLACK))
                switch_toMove();
            // If the other side is also run by the computer, the call above plays its reply at
            // once. toMove is then set from this level, overwriting the inner call's value.
            toMove = WHITE;
        }
        else if (toMove == BLACK && whitePlayer == WHITE)
        {
            // toMove is flipped before the search, so Engine.MiniMax chooses the move for the side
            // now to play.
            toMove = WHITE;
            updateMoveLabel();
            redrawBoard();
            Engine.MiniMax(position, EMPTY, maxDepth, retmove, toMove, status);// white is computer
            // An all-zero origin means the search returned no move; (0,0) is not a playable
            // square, so no real move starts there.
            if ((retmove[0] == EMPTY) && (retmove[1] == EMPTY))
            { // no move found
                loser = WHITE;
            }
            else
            {
                Move.move_board(position, retmove);
                update_board(retmove);
                // start the whole thing over again
                if (running && (loser == EMPTY) && (blackPlayer == WHITE))
                    switch_toMove();
                toMove = BLACK;
            }
        }
        else if (toMove == WHITE && blackPlayer == WHITE)
        { // this is computer
            toMove = BLACK;
            updateMoveLabel();
            redrawBoard();
            Engine.MiniMax(position, EMPTY, maxDepth, retmove, toMove, status);
            if ((retmove[0] == EMPTY) && (retmove[1] == EMPTY))
            { // no move found
                loser = BLACK;
            }
            else
            {
                Move.move_board(position, retmove);
                update_board(retmove);
                // start the whole thing over again
                if (running && (loser == EMPTY) && (whitePlayer == WHITE))
                    switch_toMove();
                toMove = WHITE;
            }
        }
        else if (toMove == BLACK && whitePlayer == BLACK)
        {// this is case of two humans
            toMove = WHITE;
            updateMoveLabel();
            redrawBoard();
            Move.move_board(position, move);
            update_board(move);
            // start the whole thing over again
            if (running && (loser == EMPTY) && (blackPlayer == BLACK))
                switch_toMove();
            toMove = BLACK;

        }
        else if (toMove == WHITE && blackPlayer == BLACK)
        {
            toMove = BLACK;
            updateMoveLabel();
            redrawBoard();
            Move.move_board(position, move);
            update_board(move);
            // start the whole thing over again
            if (running && (loser == EMPTY) && (whitePlayer == BLACK))
                switch_toMove();
            toMove = WHITE;
        } else if (toMove == WHITE){
            toMove = BLACK;
        } else {
            toMove = WHITE;
        }
    
        // if you can't move you lose
        if (Move.noMovesLeft(position, toMove))
        {
            // A side with no legal move loses. loser drives updateMoveLabel, which shows the
            // result and takes SELECT off the board.
            if (toMove == WHITE)
                loser = WHITE;
            else
                loser = BLACK;
        }
        updateMoveLabel();
        displayBoard();
    }

    /**
     * Method that updates move label based on the value of the variable loser
     * 
     */
    void updateMoveLabel()
    {

        // loser names the side that lost, so a WHITE loser shows BLACK_WINS. needsDrawsMsg makes
        // commandAction ignore SELECT until resetBoard clears it.
        if (loser == WHITE)
        {
            moveMessage = BLACK_WINS;
            board.removeCommand(SELECT_COMMAND);
            board.removeCommand(EXIT_COMMAND);
            board.addCommand(EMPTY_COMMAND);
            board.addCommand(EXIT_COMMAND);
            board.needsDrawsMsg = true;
        }
        else if (loser == BLACK)
        {
            moveMessage = WHITE_WINS;
            board.removeCommand(SELECT_COMMAND);
            board.addCommand(EXIT_COMMAND);
            board.addCommand(EMPTY_COMMAND);
            board.addCommand(EXIT_COMMAND);
            board.needsDrawsMsg = true;
        }
    }

    /**
     * Method to update the board after a move
     * 
     * @param move
     *            given move made by the player
     */
    void update_board(int move[])
    {
        // move[0] and move[1] are the origin column and row. move[2] and move[3] pack the column
        // and row of each step as one decimal digit, lowest digit first.
        int ox = move[0];
        int oy = move[1];
        int nx = move[2];
        int ny = move[3];

        // destinations are packed one decimal digit per step
        while (nx > 0 || ny > 0)
        {
            // From (2,2) with nx = 64 and ny = 64 this marks (2,2) to (4,4), then (4,4) to (6,6),
            // and stops once both reach 0. (0,0) has an even sum, so it is never a playable square
            // and cannot be a lost step.
            compute_Path(ox, oy, nx % 10, ny % 10);
            ox = nx % 10;
            oy = ny % 10;
            nx = nx / 10;
            ny = ny / 10;
        }
        displayBoard();
    }
}
