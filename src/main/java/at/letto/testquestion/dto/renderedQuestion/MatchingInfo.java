/*
 * Plain holder, filled by MatchingService, for the left and right answer lists of an assignment
 * subquestion, the open entries on each side and those already answered.
 */
package at.letto.testquestion.dto.renderedQuestion;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MatchingInfo {
    private List<InputAnswer> left;
    private List<InputAnswer> leftUnsorted;
    private List<InputAnswer> openLeft;
    private List<InputAnswer> right;
    private List<InputAnswer> openRight;
    private List<InputAnswer> answered;
}
